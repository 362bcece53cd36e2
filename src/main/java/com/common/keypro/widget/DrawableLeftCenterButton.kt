package com.common.keypro.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton

/**
 * A button whose left compound drawable and text are centred together as one block.
 * The content is laid out from the start edge and onDraw shifts it by half of the free width.
 */
class DrawableLeftCenterButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    init {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        // Measure the text as shown (e.g. all caps), not as set.
        val shown = transformationMethod?.getTransformation(text, this) ?: text
        var bodyWidth = paint.measureText(shown.toString())
        if (left != null) {
            bodyWidth += compoundDrawablePadding + left.bounds.width()
        }
        val free = width - paddingLeft - paddingRight - bodyWidth
        canvas.save()
        canvas.translate(maxOf(0f, free / 2), 0f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
