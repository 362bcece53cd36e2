/*
 * Feeds a ViewPager with detail pages, one per bean, each built from a freshly inflated binding
 * whose background, center and bottom images come from that bean's resource ids. The first page is
 * set up differently from the rest. Taps on the left arrow, the right arrow or the page itself go
 * to one optional listener with the page position and a direction tag.
 */
package com.common.keypro.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.common.keypro.R
import com.common.keypro.base.OnRVItemCLickListener
import com.common.keypro.databinding.ItemViewPagerDetailBinding
import com.common.keypro.ui.main.bean.ViewPagerShowDetailBean

class ViewPagerShowDetailAdapter(private val mList: List<ViewPagerShowDetailBean>?) : PagerAdapter() {
    // 点击事件
    private var onRVItemCLickListener: OnRVItemCLickListener? = null

    /**
     * A null list yields zero pages, so the pager simply shows nothing.
     */
    override fun getCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * instantiateItem returns the page's root view as its key, so a page matches only its own view
     * by identity.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding: ItemViewPagerDetailBinding =
            ItemViewPagerDetailBinding.inflate(LayoutInflater.from(container.context))

        // Page 0 hides the arrows, the subtitle and t1 to t4, and shows tap_tips2 instead of
        // tap_tips.
        if(position==0){
            binding.ivLeft.visibility = View.GONE
            binding.ivRight.visibility = View.GONE
            binding.tvSub.visibility = View.GONE
            binding.t1.visibility = View.GONE
            binding.t2.visibility = View.GONE
            binding.t3.visibility = View.GONE
            binding.t4.visibility = View.GONE
            binding.tvTips3.text = container.context.resources.getString(R.string.tap_tips2)
        }else{
            binding.ivLeft.visibility = View.VISIBLE
            binding.tvSub.visibility = View.VISIBLE
            binding.ivRight.visibility = View.VISIBLE
            binding.t1.visibility = View.VISIBLE
            binding.t2.visibility = View.VISIBLE
            binding.t3.visibility = View.VISIBLE
            binding.t4.visibility = View.VISIBLE
            binding.tvTips3.text = container.context.resources.getString(R.string.tap_tips)
        }

        mList?.get(position)?.let { item ->
            binding.ivBg.setImageResource(item.bgRes)
            binding.ivCenter.setImageResource(item.centerRes)
            binding.ivBottom.setImageResource(item.bottomRes)
        }
        // The listener field is read at click time, so a listener set after pages exist still gets
        // clicks.
        binding.ivLeft.setOnClickListener {
            onRVItemCLickListener?.onItemClick(binding.ivRight, position, LEFT)
        }
        binding.ivRight.setOnClickListener {
            onRVItemCLickListener?.onItemClick(binding.ivRight, position, RIGHT)
        }
        // A tap outside the arrows reports CENTER.
        binding.root.setOnClickListener {
            onRVItemCLickListener?.onItemClick(binding.ivRight, position, CENTER)
        }
        container.addView(binding.root)
        return binding.root
    }

    /**
     * The cast works because the key is the root view returned by instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setOnRVItemCLickListener(onRVItemCLickListener: OnRVItemCLickListener) {
        this.onRVItemCLickListener = onRVItemCLickListener
    }

    /**
     * Tags passed as the third argument of onItemClick; CENTER differs in letter case from the
     * others, so compare against these constants.
     */
    companion object {
        const val LEFT = "LEFT"
        const val RIGHT = "RIGHT"
        const val CENTER = "Center"
    }
}
