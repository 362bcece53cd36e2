@file:JvmName("BaseDataBindVMFragmentKt")

package com.common.keypro.base.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController

/**
 * Returns null when there is no current back stack entry.
 */
fun <T> Fragment.getNavigationResult(key: String = "result") : MutableLiveData<T>? {
    return findNavController()
        .currentBackStackEntry
        ?.savedStateHandle
        ?.getLiveData(key)
}

/**
 * Use this in the second fragment to set the result.
 */
fun <T> Fragment.setNavigationResult(result: T, key: String = "result") {
    // Writes to the previous entry, which reads it through getNavigationResult with the same key.
    findNavController()
        .previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, result)
}
