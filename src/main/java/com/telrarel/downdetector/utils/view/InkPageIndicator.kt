/*
 * After setViewPager, the view listens to the pager's page changes and keeps the page count and
 * current page. It sizes itself to fit all dots in one row and redraws when the selected page
 * changes. Dot radius and gap are in dp, scaled by the display density.
 */
package com.telrarel.downdetector.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled.
 */
class InkPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private val density = resources.displayMetrics.density
    private val radius = 4 * density
    private val gap = 12 * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private var viewPager: ViewPager? = null

    var pageCount = 0
        private set
    var currentPage = 0
        private set

    fun setViewPager(pager: ViewPager) {
        // Detaches from any previous pager first, so only one pager moves the dots.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        pageCount = pager.adapter?.count ?: 0
        currentPage = pager.currentItem
        // requestLayout because the width depends on pageCount; invalidate to redraw the dots.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 3 pages at density 2 give radius 8 and gap 24, so the width is 3*16 + 2*24
        // = 96 px plus padding. With 0 pages the width is just the padding.
        val width = (pageCount * 2 * radius + (pageCount - 1).coerceAtLeast(0) * gap).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = paddingTop + radius
        for (i in 0 until pageCount) {
            val x = paddingLeft + radius + i * (2 * radius + gap)
            canvas.drawCircle(x, y, radius, if (i == currentPage) selectedPaint else unselectedPaint)
        }
    }

    override fun onPageSelected(position: Int) {
        // The adapter's count is read again, so a changed count shows on the next selection;
        // without an adapter the old count stays.
        pageCount = viewPager?.adapter?.count ?: pageCount
        currentPage = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
