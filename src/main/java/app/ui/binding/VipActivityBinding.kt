/*
 * Inflates vip_activity with no parent and binds thirteen child views: badge and date, app name,
 * avatar, checkbox, back, find-account and info entries, two RecyclerViews, Alipay and WeChat
 * choices and the pay button.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mi.tz.sweet1.R

/** Views of layout `vip_activity`. */
class VipActivityBinding private constructor(
    val root: LinearLayout,
    val vipBadge: View,
    val date: TextView,
    val appName: TextView,
    val avatar: ImageView,
    val checkbox: CheckBox,
    val back: View,
    val findAccount: View,
    val info: View,
    val recyclerView: RecyclerView,
    val alipay: View,
    val wechat: View,
    val payButton: TextView,
    val commentsRecyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VipActivityBinding =
            bind(inflater.inflate(R.layout.vip_activity, null, false))

        /**
         * The two RecyclerView fields come from recycler_view and comments_recycler_view; both
         * have the same type, so swapping these ids would not fail at bind and would give each
         * list the other's view.
         */
        private fun bind(view: View) = VipActivityBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.vip_badge),
            ViewCompat.requireViewById(view, R.id.date),
            ViewCompat.requireViewById(view, R.id.app_name),
            ViewCompat.requireViewById(view, R.id.avatar),
            ViewCompat.requireViewById(view, R.id.checkbox),
            ViewCompat.requireViewById(view, R.id.back),
            ViewCompat.requireViewById(view, R.id.find_account),
            ViewCompat.requireViewById(view, R.id.info),
            ViewCompat.requireViewById(view, R.id.recycler_view),
            ViewCompat.requireViewById(view, R.id.alipay),
            ViewCompat.requireViewById(view, R.id.wechat),
            ViewCompat.requireViewById(view, R.id.pay_button),
            ViewCompat.requireViewById(view, R.id.comments_recycler_view)
        )
    }
}
