/*
 * Inflates fragment_cate with no parent and exposes its ScrollView root and the content
 * LinearLayout inside it. A missing id throws from requireViewById, and any other root type fails
 * the cast.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `fragment_cate`. */
class FragmentCateBinding private constructor(
    val root: ScrollView,
    val content: LinearLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentCateBinding =
            bind(inflater.inflate(R.layout.fragment_cate, null, false))

        private fun bind(view: View) = FragmentCateBinding(
            view as ScrollView,
            ViewCompat.requireViewById(view, R.id.content)
        )
    }
}
