/*
 * Watches vertical touch movement through track, called both while intercepting and in its own
 * onTouchEvent. A drag starts only when the finger has moved down by more than the touch slop and
 * the listener reports its content at the top. Once dragging, track returns true, so the layout
 * takes the gesture from its children and moves them by the distance dragged. On release it either
 * asks the listener to close or springs the children back.
 */
package com.tools.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Swipe-down-to-close container: a downward drag that starts while [TouchMoveListener.isAtTop]
 * moves the children with the finger; released past a quarter of the height it closes, otherwise
 * the children spring back.
 */
class TouchMoveLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface TouchMoveListener {
        fun isAtTop(): Boolean
        fun onClose()
    }

    /**
     * The minimum downward movement, in px, before a drag may start; it separates drags from taps.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: TouchMoveListener? = null
    private var downY = 0f
    private var dragging = false

    fun setOnMoveListener(l: TouchMoveListener) {
        listener = l
    }

    /**
     * Undoes the offset a drag left on the children.
     */
    fun resetPosition() {
        moveChildren(0f)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = track(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        track(event)
        // Always consumes the event, so the layout keeps receiving the moves of a gesture that no
        // child took.
        return true
    }

    private fun track(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // rawY is measured on the screen, so moving the children does not change the
                // measured distance.
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                // isAtTop is checked only until the drag starts; once started, the drag continues
                // even if the content scrolls.
                if (!dragging && dy > touchSlop && listener?.isAtTop() == true) {
                    dragging = true
                }
                // Movement above the down point is clamped to 0, so the children never move above
                // their place.
                if (dragging) moveChildren(dy.coerceAtLeast(0f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // Example: on a 1200 px tall layout, a release 301 px below the down point
                    // closes, while 300 px or less springs back. After onClose the children keep
                    // their offset until resetPosition is called.
                    if (ev.rawY - downY > height / 4f) listener?.onClose() else resetPosition()
                }
                dragging = false
            }
        }
        // Returning true from onInterceptTouchEvent sends the rest of the gesture to onTouchEvent
        // and cancels it for the child.
        return dragging
    }

    private fun moveChildren(offset: Float) {
        for (i in 0 until childCount) {
            getChildAt(i).translationY = offset
        }
    }
}
