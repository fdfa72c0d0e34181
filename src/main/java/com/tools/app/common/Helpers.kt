/*
 * Small shared helpers: a single lazily built Gson, toasts on the application context, and lookup
 * of a view's activity. The rest convert between dp and px by the system display density, load
 * images through Glide, clip views to rounded corners and wire one click action to several views.
 * The only state kept is the Gson instance.
 */
package com.tools.app.common

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tools.app.AppContext
import java.math.BigDecimal

/**
 * Built on first use and then shared by every gson() caller.
 */
private val gsonInstance by lazy { Gson() }

fun gson(): Gson = gsonInstance

fun showToast(@StringRes resId: Int) {
    Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show()
}

fun showToast(text: String) {
    Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show()
}

/** The activity a view belongs to, or null when its context wraps none. */
fun findActivity(view: View): Activity? {
    var context = view.context
    // Unwraps ContextWrapper layers until an Activity turns up. A context that is not a wrapper
    // ends the search with null.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Read from the system resources, so it is the display density, not any per-context configuration.
 */
private val density: Float get() = Resources.getSystem().displayMetrics.density

/**
 * Adding 0.5 before truncation rounds to the nearest whole dp. At density 3, 100 px gives 33.33 +
 * 0.5 = 33.83, which becomes 33.
 */
fun pxToDp(px: Int): Int = (px / density + 0.5f).toInt()

/**
 * At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
 */
fun dpToPx(value: Int): Int = (value * density + 0.5f).toInt()

fun dpToPxF(value: Float): Float = value * density

/** A price in fen as yuan without trailing zeros, e.g. 1990 -> "19.9", 3000 -> "30". */
fun formatPrice(priceFen: Int): String =
    BigDecimal(priceFen).movePointLeft(2).stripTrailingZeros().toPlainString()

fun View.isNightMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0) {
    // The same drawable is shown while loading and when loading fails.
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/** Clips the view to a rounded rectangle with a corner [radius] in dp. */
fun View.roundCorners(radius: Float) {
    val radiusPx = dpToPxF(radius)
    outlineProvider = object : ViewOutlineProvider() {
        // The view's size is read whenever the outline is requested, so the clip follows later
        // size changes. The radius is converted once, when roundCorners is called.
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
        }
    }
    clipToOutline = true
}

fun setOnClickListeners(vararg views: View, action: (View) -> Unit) {
    views.forEach { view -> view.setOnClickListener { action(it) } }
}

fun longClick(vararg views: View, action: (View) -> Boolean) {
    views.forEach { view -> view.setOnLongClickListener { action(it) } }
}

/** Shows or hides a list row; a hidden row also takes no height. */
fun setItemVisible(holder: RecyclerView.ViewHolder, visible: Boolean) {
    holder.itemView.isVisible = visible
    holder.itemView.layoutParams?.let {
        // Height 0 removes the row's space. Showing the row again sets WRAP_CONTENT, not any
        // height it had before.
        it.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        // Assigning the params back requests a new layout, so the height change takes effect.
        holder.itemView.layoutParams = it
    }
}
