/*
 * Base activity that connects a data-bound layout to a view model's state stream and reports
 * lifecycle events to the shared ActivityManager. onCreate subscribes to the view model's state
 * LiveData first. It then chooses the screen orientation and inflates the layout through
 * setContentLayout, which calls the subclass's initView, and finally hides the system bars. The
 * state observer turns load, success and error events into calls to the open showLoading,
 * dismissLoading and handleError hooks. Every lifecycle callback from onCreate to onDestroy, plus
 * onSaveInstanceState, is also passed to ActivityManager.
 */
package com.common.keypro.base.activity

import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.common.googlepay.ad.ActivityManager
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.base.viewmodel.ErrorState
import com.common.keypro.base.viewmodel.LoadState
import com.common.keypro.base.viewmodel.StateActionEvent
import com.common.keypro.base.viewmodel.SuccessState
import com.common.keypro.ext.errorToast
import com.common.keypro.utils.UtilHelpers
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

abstract class BaseDataBindVMActivity<DB : ViewDataBinding> : AppCompatActivity() {

    /**
     * Called in onCreate before the layout is set, so it must return a usable view model before
     * mDataBind exists.
     */
    abstract fun getViewModel(): BaseViewModel

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Assigned in setContentLayout just before initView runs; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var mDataBind: DB

    abstract fun initView()

    open fun handleError() {

    }

    open fun showLoading() {

    }

    open fun dismissLoading() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModelAction()
        // On API 26 the platform rejects a fixed orientation for a translucent or floating
        // activity, so the orientation is left unspecified there; in every other case the screen
        // is locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        } else {
            requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        setContentLayout()

        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .statusBarDarkFont(true)
            .init()
        ActivityManager.getActivityManager().activityOnCreate(this, savedInstanceState)
    }

    private fun initViewModelAction() {
        getViewModel().mStateLiveData.observe(this, object : Observer<StateActionEvent?> {
            override fun onChanged(value: StateActionEvent?) {
                // Null values and other states are ignored. An ErrorState with a null message only
                // dismisses loading, with no toast and no handleError call.
                if (value == LoadState) {
                    showLoading()
                } else if (value == SuccessState) {
                    dismissLoading()
                } else if (value is ErrorState) {
                    dismissLoading()
                    val msg = value.message
                    if (msg != null) {
                        errorToast(msg)
                        handleError()
                    }
                }
            }
        })
    }

    private fun setContentLayout() {
        mDataBind = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData expressions in the layout update with this activity's lifecycle.
        mDataBind.lifecycleOwner = this
        initView()
    }

    override fun onDestroy() {
        ActivityManager.getActivityManager().activityOnDestroy(this)
        mDataBind.unbind()
        super.onDestroy()
    }

    /**
     * Reads the window style attributes by reflection on internal platform classes and asks
     * ActivityInfo whether they describe a translucent or floating window. Any exception is
     * printed and the result stays false, which makes onCreate request portrait.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes: IntArray = Class.forName("com.android.internal.R\$styleable")
                .getField("Window")
                .get(null) as IntArray
            val ta: TypedArray = this.obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.setAccessible(true)
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.setAccessible(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // Only the first press of a gesture can hide the keyboard; the event is always passed on
        // to super afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            UtilHelpers.hideKeyboard(ev, currentFocus, this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onStart() {
        super.onStart()
        ActivityManager.getActivityManager().activityOnStart(this)
    }

    override fun onPause() {
        super.onPause()
        ActivityManager.getActivityManager().activityOnPause(this)
    }

    override fun onResume() {
        super.onResume()
        ActivityManager.getActivityManager().activityOnResume(this)
    }

    override fun onStop() {
        super.onStop()
        ActivityManager.getActivityManager().activityOnStop(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The manager receives outState before super writes into it.
        ActivityManager.getActivityManager().activityOnSaveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
    }
}
