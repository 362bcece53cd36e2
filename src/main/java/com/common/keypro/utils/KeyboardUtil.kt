package com.common.keypro.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Answers from the system's input-method settings whether this app's keyboard is in use. */
object KeyboardUtil {

    /** This app's input method is among the enabled input methods. */
    fun isUsingAppInput(activity: Activity): Boolean {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.enabledInputMethodList.any { it.packageName == activity.packageName }
    }

    /** This app's input method is the current default input method. */
    fun isUseAppKeyboard(activity: Activity): Boolean {
        val id = Settings.Secure.getString(
            activity.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        ) ?: return false
        return ComponentName.unflattenFromString(id)?.packageName == activity.packageName
    }

    /** Focuses the field and asks for the soft keyboard on it. */
    fun showKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
