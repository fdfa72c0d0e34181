/*
 * Wraps one GradientDrawable: radius and solidColor set its corners and fill, and build returns
 * that same drawable. Calls made after build therefore still change it.
 */
package shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Builds a solid rounded-rectangle drawable. */
class ShapeBuilder private constructor() {
    private val drawable = GradientDrawable()

    companion object {
        fun create(): ShapeBuilder = ShapeBuilder()
    }

    /** Corner radius in px. */
    fun radius(radius: Int): ShapeBuilder = apply { drawable.cornerRadius = radius.toFloat() }

    fun solidColor(color: Int): ShapeBuilder = apply { drawable.setColor(color) }

    fun build(): Drawable = drawable
}
