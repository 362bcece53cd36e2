/*
 * Shows a list of KeyDataBean entries as font tiles, one inflated ItemFontBinding row per entry,
 * with the entry's keyName as the row text. Each row's text color and image come from two fixed
 * twelve-entry tables looked up by list position, so rows at position 12 and beyond get no color
 * or image from this adapter. Clicks on a row go to the listener set through
 * setOnRVItemCLickListener, together with the row's position and its data entry.
 */
package com.common.keypro.ui.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.common.keypro.App
import com.common.keypro.R
import com.common.keypro.base.OnRVItemCLickListener
import com.common.keypro.databinding.ItemFontBinding
import com.common.keypro.ui.main.model.KeyDataBean

class FontAdapter(private val data: List<KeyDataBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Colors are resolved once, from the application context, when the adapter is built; entry i
     * colors the text of row i.
     */
    private var colorArray: Array<Int> = arrayOf(
        ContextCompat.getColor(App.mApplication, R.color.font_color1),
        ContextCompat.getColor(App.mApplication, R.color.font_color2),
        ContextCompat.getColor(App.mApplication, R.color.font_color3),
        ContextCompat.getColor(App.mApplication, R.color.font_color4),
        ContextCompat.getColor(App.mApplication, R.color.font_color5),
        ContextCompat.getColor(App.mApplication, R.color.font_color6),
        ContextCompat.getColor(App.mApplication, R.color.font_color7),
        ContextCompat.getColor(App.mApplication, R.color.font_color8),
        ContextCompat.getColor(App.mApplication, R.color.font_color9),
        ContextCompat.getColor(App.mApplication, R.color.font_color10),
        ContextCompat.getColor(App.mApplication, R.color.font_color11),
        ContextCompat.getColor(App.mApplication, R.color.font_color12),
    )
    /**
     * Image resources paired by index with colorArray, so row 0 gets font1 and font_color1.
     */
    private var bgArray: Array<Int> = arrayOf(
        R.mipmap.font1,
        R.mipmap.font2,
        R.mipmap.font3,
        R.mipmap.font4,
        R.mipmap.font5,
        R.mipmap.font6,
        R.mipmap.font7,
        R.mipmap.font8,
        R.mipmap.font9,
        R.mipmap.font10,
        R.mipmap.font11,
        R.mipmap.font12,
    )

    /**
     * Stays null until setOnRVItemCLickListener is called; the safe call below drops any click
     * made before then.
     */
    private var onRVItemCLickListener: OnRVItemCLickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DemoHolder(
            ItemFontBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DemoHolder).bindData(data[position].keyName, position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnRVItemCLickListener(onRVItemCLickListener: OnRVItemCLickListener) {
        this.onRVItemCLickListener = onRVItemCLickListener
    }

    inner class DemoHolder(private val bind: ItemFontBinding) :
        RecyclerView.ViewHolder(bind.root) {
        fun bindData(text: String, position: Int) {
            bind.tv2.text = text
            bind.llRoot.setOnClickListener {
                // Uses the position captured when the row was bound, so a row bound at position 3
                // reports 3 and data[3] to the listener.
                onRVItemCLickListener?.onItemClick(it, position, this@FontAdapter.data[position])
            }
            // The bounds checks keep positions 12 and above from indexing past either twelve-entry
            // table.
            if (position < colorArray.size) {
                bind.tv2.setTextColor(colorArray[position])
            }
            if (position < bgArray.size) {
                bind.iv.setImageResource(bgArray[position])
            }
        }
    }
}
