/*
 * Builds a tab cell as a FrameLayout holding an icon near the top, a label at the bottom and one
 * small indicator view that serves either as a count dot or as a wider image badge. Callers set
 * the label and icon with setNameAndIcon, then drive selection, indicator and theme. The selected
 * flag and badgeShown, recorded by these calls, decide how later calls restyle the label and the
 * indicator.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mi.tz.sweet1.R
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxF

class TabView(context: Context) : FrameLayout(context) {

    /**
     * Label string resource kept so deselection can restore the text; it stays 0 until
     * setNameAndIcon runs, and 0 is not a valid resource id, so setTabSelected(false) needs
     * setNameAndIcon to have run first.
     */
    private var nameRes: Int = 0

    private lateinit var dot: TextView
    private lateinit var name: TextView
    private lateinit var icon: ImageView

    /**
     * Mirror of the selection state, read by setFullScreenTheme to pick the label alpha.
     */
    private var selected = false

    /**
     * Null until an indicator call, true after setBadge and false after setDot; only true makes
     * selection hide the indicator.
     */
    private var badgeShown: Boolean? = null

    init {
        setupViews(context)
    }

    private fun setupViews(c: Context) {
        setBackgroundColor(Color.TRANSPARENT)

        // Children are added in this order, so the indicator is drawn first and the label and icon
        // draw over it where they overlap.
        createDotView(c)
        createNameView(c)
        createIconView(c)
    }

    private fun createNameView(c: Context) {
        name = TextView(c)
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        name.paintFlags = name.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        // A color state list, so the label color follows the selected state that setTabSelected
        // sets on this layout and that the ViewGroup passes on to its children.
        name.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_tab_color))
        val p = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        p.bottomMargin = dpToPx(5)
        p.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        addView(name, p)
    }

    private fun createIconView(c: Context) {
        icon = ImageView(c)
        val p = LayoutParams(dpToPx(23), dpToPx(23))
        p.gravity = Gravity.CENTER_HORIZONTAL
        p.topMargin = dpToPx(5)
        addView(icon, p)
    }

    private fun createDotView(c: Context) {
        dot = TextView(c)
        dot.setTextColor(Color.WHITE)
        dot.gravity = Gravity.CENTER
        dot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
        dot.visibility = GONE
        dot.setBackgroundResource(R.drawable.bg_circle_dot)
        val p = LayoutParams(dpToPxF(12f).toInt(), dpToPxF(12f).toInt())
        p.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // With horizontal centering FrameLayout adds leftMargin to the centered position, so the
        // 12 dp dot's left edge sits 14 dp right of the tab's center (20 − 12/2).
        p.leftMargin = dpToPxF(20f).toInt()
        p.topMargin = dpToPxF(5f).toInt()
        addView(dot, p)
    }

    fun setTabSelected(selected: Boolean) {
        if (selected) {
            isSelected = true
            this.selected = true
            // Selecting the tab clears a shown badge
            if (badgeShown == true) {
                dot.text = ""
                dot.setBackgroundResource(0)
                dot.visibility = GONE
            }
        } else {
            // Deselection rewrites the label from nameRes.
            name.setText(nameRes)
            isSelected = false
            this.selected = false
        }
    }

    fun setNameAndIcon(nameRes: Int, iconRes: Int) {
        this.nameRes = nameRes
        name.setText(nameRes)
        icon.setImageResource(iconRes)
    }

    fun setBadge(res: Int) {
        // Resizes the shared indicator in place to a 28×7 dp strip; setDot puts back the 12 dp
        // square and the circle background.
        val p = dot.layoutParams
        p.width = dpToPxF(28f).toInt()
        p.height = dpToPxF(7f).toInt()
        dot.text = ""
        dot.setBackgroundResource(res)
        dot.visibility = VISIBLE
        badgeShown = true
    }

    fun setDot(count: Int) {
        val p = dot.layoutParams
        p.width = dpToPxF(12f).toInt()
        p.height = dpToPxF(12f).toInt()
        dot.setBackgroundResource(R.drawable.bg_circle_dot)
        // Example: 5 shows "5", 1 shows an empty dot, and 0 or a negative count hides the
        // indicator.
        if (count > 1) {
            dot.text = count.toString()
            dot.visibility = VISIBLE
        } else if (count == 1) {
            dot.text = ""
            dot.visibility = VISIBLE
        } else {
            dot.text = ""
            dot.visibility = GONE
        }
        badgeShown = false
    }

    /**
     * The alpha is chosen from selected at call time, so after a selection change this must be
     * called again for the dimming to match.
     */
    fun setFullScreenTheme(fullScreen: Boolean) {
        if (fullScreen) {
            name.setTextColor(Color.WHITE)
            if (!selected) {
                name.alpha = 0.5f
            } else {
                name.alpha = 1f
            }
        } else {
            name.setTextColor(ContextCompat.getColorStateList(context, R.color.black))
            name.alpha = 1f
            setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
