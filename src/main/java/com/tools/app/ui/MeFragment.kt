/*
 * Builds the account page. Click handlers on the avatar, VIP card, about, contact and unregister
 * entries open the matching screens or dialogs. A coroutine tied to the view lifecycle collects
 * UserManager.userFlow and, on each new value, redraws the VIP badge, expiry text, button label,
 * name and avatar. All view access goes through one lazily inflated binding, which onCreateView
 * returns as the root.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.MeFragmentBinding
import menu.MenuDialogBuilder
import com.mi.tz.sweet1.R
import com.tools.app.base.AppPrefs
import com.tools.app.base.BaseFragment
import com.tools.app.common.AdHelper
import com.tools.app.common.ActivityTracker
import com.tools.app.common.copyToClipboard
import com.tools.app.common.loadImage
import com.tools.app.common.roundCorners
import com.tools.app.db.AppDatabase
import com.tools.app.mvi.UserManager
import com.tools.app.ui.dialog.CustomerServiceDialog
import com.tools.pay.CustomerService
import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MeFragment : BaseFragment() {
    /**
     * Inflated on first access, which happens in onCreateView. The same binding is then kept for
     * the fragment instance, so a later onCreateView returns the same root view.
     */
    private val binding by lazy {
        MeFragmentBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so AdHelper.loadAndShowNative is called again
        // each time the page returns to the foreground.
        AdHelper.loadAndShowNative(binding.adView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avatar.setOnClickListener {
            // When PaySdk.canOpenPayCenter() is false, tapping the avatar does nothing.
            if (PaySdk.canOpenPayCenter()) {
                PaySdk.openPayCenter(requireActivity())
            }
        }
        binding.vipCard.setOnClickListener { VipActivity.start(requireActivity()) }
        binding.aboutText.setOnClickListener { activity?.startActivity(Intent(activity, AboutActivity::class.java)) }
        binding.contactText.setOnClickListener {
//            不等于空
            if (CustomerService.serviceContact.isNotEmpty()) {
                // A non-empty serviceContact gets the dedicated dialog. With an empty one, the
                // fallback menu shows the email string and offers a copy action.
                CustomerServiceDialog(requireActivity()).show()
            }else{
                MenuDialogBuilder(requireActivity())
                    .title(getString(R.string.contact_us))
                    .setMessage(getString(R.string.email))
                    .addItem(getString(R.string.copy)){
                        // Copies the same email resource that the dialog shows as its message.
                        copyToClipboard(getString(R.string.email))
                    }.show()
            }
        }
        binding.adView.roundCorners(10.0f)

        binding.unregisterText.setOnClickListener {
            MenuDialogBuilder(requireActivity())
                .setMessage(getString(R.string.unregister_tip))
                .addItem(getString(R.string.ok)) {
                    // Preferences, payment state, login and all database tables are wiped first,
                    // and only then does ActivityTracker.finishAll close the tracked screens.
                    AppPrefs.clearAll()
                    PaySdk.reset()
                    UserManager.logout()
                    AppDatabase.instance.clearAllTables()
                    ActivityTracker.finishAll()
                }.show()
        }

        // Scoped to viewLifecycleOwner, so collection stops when the view is destroyed and binding
        // is not written after that. collectLatest cancels an unfinished block when a newer user
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            UserManager.userFlow.collectLatest { userInfo ->
                if (userInfo != null && userInfo.isVip()) {
                    binding.vipBadge.visibility = View.VISIBLE
                    binding.dateText.text = getString(R.string.vip_expire, userInfo.expireDate())
                    binding.vipPay.text = getString(R.string.renewal_vip_now)
                } else {
                    binding.vipBadge.visibility = View.GONE
                    binding.dateText.text = getString(R.string.not_vip)
                    binding.vipPay.text = getString(R.string.pay_vip_now)
                }

                if (userInfo != null) {
                    // Falls back to the user id when userName() is empty; for example, an empty
                    // name with id 123 shows "ID：123".
                    binding.nameText.text = "ID：" + userInfo.userName().ifEmpty { userInfo.userId() }
                    binding.avatar.loadImage(userInfo.avatarUrl(), R.drawable.avatar)
                } else {
                    // With no user, the app name and the default avatar replace whatever the
                    // previous user had put there.
                    binding.nameText.text = getString(R.string.app_name)
                    binding.avatar.setImageResource(R.drawable.avatar)
                }
            }
        }

    }

}
