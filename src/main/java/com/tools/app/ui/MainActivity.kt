/*
 * Builds one TabView per entry of TAB_NAMES in the tab bar and switches fragments through
 * selectTab. selectTab hides every tab fragment found under its tag "tab<index>", then shows or
 * adds the chosen one, all in one transaction. The selected index is saved in the instance state
 * and restored on recreation; the fragment manager has by then restored the fragments under the
 * same tags. The shared view model is initialized before the first tab is selected.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.mi.tz.sweet1.R
import com.tools.app.base.BaseActivity
import com.tools.app.mvi.MainViewModel
import com.tools.app.ui.view.TabView

/**
 * Main screen: four bottom tabs, each showing one fragment; the fragments are shown and hidden,
 * never replaced, and share this activity's [MainViewModel].
 */
class MainActivity : BaseActivity() {
    companion object {
        private const val KEY_TAB = "tab"
        private val TAB_NAMES = intArrayOf(R.string.tab_home, R.string.tab_category, R.string.tab_follow, R.string.tab_me)
        /**
         * Parallel to TAB_NAMES: each icon belongs to the name at the same index, so both arrays
         * need the same length and order.
         */
        private val TAB_ICONS = intArrayOf(
            android.R.drawable.ic_menu_view,
            android.R.drawable.ic_menu_sort_by_size,
            android.R.drawable.ic_menu_recent_history,
            android.R.drawable.ic_menu_myplaces
        )

        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            // A non-Activity context has no task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel: MainViewModel by viewModels()
    private val tabs = ArrayList<TabView>()
    /**
     * -1 means no tab is selected yet, so the first selectTab call never returns early.
     */
    private var currentTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val tabBar = findViewById<LinearLayout>(R.id.tab_bar)
        TAB_NAMES.forEachIndexed { index, nameRes ->
            val tab = TabView(this)
            tab.setNameAndIcon(nameRes, TAB_ICONS[index])
            tab.setOnClickListener { selectTab(index) }
            tabBar.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
        // Initialization runs before the first fragment is added, and the fragments read the same
        // view model.
        viewModel.initialize()
        viewModel.readHumeChannel()
        // With no saved state, the home tab (index 0) opens.
        selectTab(savedInstanceState?.getInt(KEY_TAB) ?: 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    /**
     * Every index past 2 maps to MeFragment.
     */
    private fun createFragment(index: Int): Fragment = when (index) {
        0 -> HomeFragment()
        1 -> CategoryFragment()
        2 -> FollowFragment()
        else -> MeFragment()
    }

    /**
     * Fragments are found by tag first, so the ones restored after recreation are reused.
     */
    private fun selectTab(index: Int) {
        // Tapping the tab that is already selected does nothing.
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        for (i in tabs.indices) {
            // Hides every tab fragment that exists, including the chosen one, which show then
            // makes visible again in the same transaction.
            supportFragmentManager.findFragmentByTag("tab$i")?.let { transaction.hide(it) }
        }
        val fragment = supportFragmentManager.findFragmentByTag("tab$index")
        if (fragment == null) {
            // A fragment is added only once; later selections show it again, so its views and
            // state persist across tab switches.
            transaction.add(R.id.fragment_container, createFragment(index), "tab$index")
        } else {
            transaction.show(fragment)
        }
        // commit is asynchronous: the fragment change applies after this method returns, while the
        // tab highlights below change at once.
        transaction.commit()
        tabs.forEachIndexed { i, tab -> tab.setTabSelected(i == index) }
        currentTab = index
    }
}
