/*
 * Lists KeyBoardBean entries as keyboard tiles, each showing an image picked by position from
 * KbdSJPresenter.keyBoardLittleBottomResList and two check marks that appear only when the entry's
 * selected flag is true. Clicks pass the view, position and entry to the listener set through
 * setOnRVItemCLickListener. The check marks are read from the beans at bind time, so a caller has
 * to change selected and rebind the row before the marks update.
 */
package com.common.keypro.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.keypro.base.OnRVItemCLickListener
import com.common.keypro.databinding.ItemKeyboardBinding
import com.common.keypro.ui.main.model.KeyBoardBean
import com.prinerex.keypro.main.font.KbdSJPresenter

class KeyBoardAdapter(private val data: List<KeyBoardBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lazy, so the list is read on first access, which happens at the first bind rather than when
     * the adapter is created.
     */
    val bgArray: List<Int> by lazy { KbdSJPresenter.keyBoardLittleBottomResList }
    var selectedPosition = 0

    private var onRVItemCLickListener: OnRVItemCLickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DemoHolder(
            ItemKeyboardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DemoHolder).bindData(position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnRVItemCLickListener(onRVItemCLickListener: OnRVItemCLickListener) {
        this.onRVItemCLickListener = onRVItemCLickListener
    }

    inner class DemoHolder(private val bind: ItemKeyboardBinding) :
        RecyclerView.ViewHolder(bind.root) {

        fun bindData(position: Int) {
            bind.llRoot.setOnClickListener {
                onRVItemCLickListener?.onItemClick(it, position, data[position])
            }
            // A position past the end of the image list leaves the row without an image from this
            // adapter instead of throwing.
            if (position < bgArray.size) {
                bind.iv.setImageResource(bgArray[position])
            }

            // Both marks switch together; GONE also takes them out of the layout, not just out of
            // sight.
            if (data[position].selected) {
                bind.ivCheck.visibility = View.VISIBLE
                bind.ivCheck2.visibility = View.VISIBLE
            } else {
                bind.ivCheck.visibility = View.GONE
                bind.ivCheck2.visibility = View.GONE
            }
        }
    }
}
