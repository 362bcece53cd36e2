package com.common.keypro.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    val mStateLiveData = MutableLiveData<StateActionEvent>()

    /**
     * Runs the block in viewModelScope (main thread): LoadState first, then SuccessState, or
     * ErrorState with the exception's message when the block throws. Cancellation is no error.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            mStateLiveData.value = LoadState
            try {
                block()
                mStateLiveData.value = SuccessState
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                mStateLiveData.value = ErrorState(e.message)
            }
        }
    }

    /** Runs the block in viewModelScope on the main thread. */
    fun launchMain(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(Dispatchers.Main, block = block)
    }
}
