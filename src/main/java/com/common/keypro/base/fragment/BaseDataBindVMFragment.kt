/*
 * Base fragment that inflates its data-bound layout once and reuses that root view each time the
 * fragment's view is recreated, so initView runs only on the first onViewCreated. As in the
 * activity base, onCreate subscribes to the view model's state LiveData and routes load, success
 * and error events to the open loading and error hooks. initToolbar makes a toolbar the activity's
 * action bar, and its home button pops the navigation back stack. Two extension functions pass a
 * result back between navigation destinations through the SavedStateHandle of the back stack
 * entries.
 */
package com.common.keypro.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.base.viewmodel.ErrorState
import com.common.keypro.base.viewmodel.LoadState
import com.common.keypro.base.viewmodel.StateActionEvent
import com.common.keypro.base.viewmodel.SuccessState
import com.common.keypro.ext.errorToast
import com.google.android.material.appbar.MaterialToolbar
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

abstract class BaseDataBindVMFragment<DB : ViewDataBinding> : Fragment() {

    abstract fun getViewModel(): BaseViewModel

    @LayoutRes
    abstract fun getLayoutRes(): Int

    lateinit var mDataBind: DB

    /**创建缓存DataBinding*/
    private var mRootView: View? = null
    private var isShow = false
    abstract fun initView()

    open fun handleError() {

    }

    open fun showLoading() {

    }

    open fun dismissLoading() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only when no root is cached. After the view is destroyed and
        // recreated, the same root and the same mDataBind are returned.
        if (mRootView == null)  {
            mDataBind = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
            // Binding LiveData follows the fragment's lifecycle rather than a single view's,
            // because the cached root outlives each view.
            mDataBind.lifecycleOwner = this
            mRootView = mDataBind.root
        }
        return mRootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModelAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .statusBarDarkFont(true)
            .init();
        // initView runs only once, since the root view is reused
        if (!isShow){
            this.initView()

            isShow = true
        }
    }

    fun initToolbar(toolbar: MaterialToolbar) {
        toolbar.title = ""
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home item pops the navigation back stack, yet the super result is still
                // returned.
                findNavController().popBackStack()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun initViewModelAction() {
        getViewModel().mStateLiveData.observe(this, object : Observer<StateActionEvent?> {
            override fun onChanged(value: StateActionEvent?) {
                // Same mapping as in the activity base: an ErrorState with a null message only
                // dismisses loading.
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


    override fun onDestroy() {
        super.onDestroy()
        mDataBind.unbind()
        mRootView = null
    }

}

fun <T> Fragment.getNavigationResult(key: String = "result") : MutableLiveData<T>? {
    // Reads from the current back stack entry, so a destination observes results written into its
    // handle by the fragment above it. Returns null when there is no current entry.
    return findNavController()
        .currentBackStackEntry
        ?.savedStateHandle
        ?.getLiveData(key)
}

/**
 * Use this in the second fragment to set the result.
 */
fun <T> Fragment.setNavigationResult(result: T, key: String = "result") {
    // Writes into the previous entry's handle, which the fragment below reads with
    // getNavigationResult under the same key. Does nothing when there is no previous entry.
    findNavController()
        .previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, result)
}
