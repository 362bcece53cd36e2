/*
 * Builds a pager of keyboard preview pages from three parallel resource lists on the presenter and
 * turns the adapter's click tags into page moves or navigation. Each page combines a big
 * background, a center image and a bottom keyboard taken from the same index. LEFT and RIGHT step
 * through the pages, RIGHT on the last page leaves for the keyboard chooser, and Center on any
 * page after the first opens a subscription dialog whose callback also leads there.
 */
package com.common.keypro.ui.main.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import com.common.keypro.R
import com.common.keypro.base.OnRVItemCLickListener
import com.common.keypro.base.fragment.BaseDataBindVMFragment
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.databinding.FragmentViewPagerShowDetailBinding
import com.common.keypro.ui.dialog.ViewPagerShowDetailSubscriptionDialog
import com.common.keypro.ui.main.clearCatchOptions
import com.common.keypro.ui.main.adapter.ViewPagerShowDetailAdapter
import com.common.keypro.ui.main.bean.ViewPagerShowDetailBean
import com.common.keypro.ui.main.viewmodel.MainViewModel
import com.prinerex.keypro.main.font.KbdSJPresenter
import com.lxj.xpopup.XPopup
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewPagerShowDetailFragment :
    BaseDataBindVMFragment<FragmentViewPagerShowDetailBinding>() {

    private val model: MainViewModel by viewModel()
    override fun getViewModel(): BaseViewModel {
        return model
    }

    override fun getLayoutRes(): Int = R.layout.fragment_view_pager_show_detail


    /**
     * The three lists are read lazily on first use in initView and are paired by index, so the
     * background and center lists must hold at least as many entries as this one or building the
     * pages throws.
     */
    private val arrayKeyboard by lazy { KbdSJPresenter.keyBoardBottomResList }
    private val arrayKeyboardBg by lazy { KbdSJPresenter.keyBoardBigBgResList }
    private val arrayKeyboardCenterBg by lazy { KbdSJPresenter.viewpagerCenterResList }


    override fun initView() {
        val data = mDataBind
        val list: ArrayList<ViewPagerShowDetailBean> = ArrayList<ViewPagerShowDetailBean>()
        arrayKeyboard.forEachIndexed { index, value ->
            list.add(
                ViewPagerShowDetailBean(
                    arrayKeyboardBg[index],  //arrayKeyboardBg 为数据的数组
                    arrayKeyboardCenterBg[index],
                    arrayKeyboard[index]
                )
            )
        }
        val mAdapter = ViewPagerShowDetailAdapter(list)
        data.viewPager.setAdapter(mAdapter)
        mAdapter.setOnRVItemCLickListener(object : OnRVItemCLickListener {
            override fun onItemClick(view: View?, position: Int, item: Any?) {
                // The adapter must pass a String tag as the item; any other value, including null,
                // fails this cast, and tags other than the three below are ignored.
                when (item as String) {
                    "LEFT" -> {
                        data.viewPager.currentItem = data.viewPager.currentItem - 1
                    }

                    "RIGHT" -> {
                        // With four pages, RIGHT on page 3 navigates away instead of moving past
                        // the end.
                        if (data.viewPager.currentItem == list.size - 1) {
                            toMain()
                        } else {
                            data.viewPager.currentItem = data.viewPager.currentItem + 1
                        }
                    }

                    "Center" -> {
                        // The first page never opens the subscription dialog; for the other pages
                        // the position is handed to the dialog.
                        if (position == 0) return

                        XPopup.Builder(context)
                            .hasShadowBg(false)
                            .enableDrag(false)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .moveUpToKeyboard(false)
                            .asCustom(
                                ViewPagerShowDetailSubscriptionDialog(
                                    requireActivity(), position,
                                    callback = {
                                        toMain()
                                    }
                                )
                            ).show()
                    }
                }
            }
        })
    }

    fun toMain() {
        findNavController().navigate(
            ViewPagerShowDetailFragmentDirections.actionFragmentViewPagerShowDetailToFargmentKeyboardChoose(),
            clearCatchOptions
        )
    }


}
