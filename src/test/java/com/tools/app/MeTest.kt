/*
 * Robolectric tests of the me tab and everything it leads to: header texts, the about and web
 * pages, the customer-service contact, WeChat sign-in, subscription info and cancellation, and
 * unregistering. openMeTab follows the real launch path of splash, consent dialog, main activity
 * and fourth tab, then waits until the pay SDK has a user and a service contact, which most
 * assertions depend on. next pops the following started intent of an activity, so the target of
 * each click can be checked in order. tearDown clears the database and preferences and resets the
 * pay SDK when it reports being available, because all of these are shared by the whole process.
 */
package com.tools.app

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.mi.tz.sweet1.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tools.app.TestSupport.clickText
import com.tools.app.TestSupport.idle
import com.tools.app.TestSupport.latestDialog
import com.tools.app.TestSupport.texts
import com.tools.app.TestSupport.waitFor
import com.tools.app.base.AppPrefs
import com.tools.app.db.AppDatabase
import com.tools.app.db.Drama
import com.tools.app.mvi.UserManager
import com.tools.app.ui.AboutActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.SplashActivity
import com.tools.app.ui.VipActivity
import com.tools.app.ui.WXEntryActivity
import com.tools.app.ui.dialog.AuthDialog
import com.tools.app.ui.dialog.CustomerServiceDialog
import com.tools.app.ui.dialog.PrivacyStep1Dialog
import com.tools.pay.CustomerService
import com.tools.pay.PayApi
import com.tools.pay.PaySdk
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MeTest {
    @Before
    fun setUp() = TestSupport.startServer()

    @After
    fun tearDown() {
        TestSupport.clearDatabase()
        AppPrefs.clearAll()
        if (PaySdk.isPayAvailable()) PaySdk.reset()
    }

    /** Launches the app, accepts the consent, opens the me tab once the pay API knows the device. */
    private fun openMeTab(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        latestDialog()!!.findViewById<View>(R.id.accept).performClick()
        // Advances the looper 1.6 s so the splash starts its next activity; the main activity
        // below is built from that intent.
        idle(1600)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The child at index 3 of the tab bar is the me tab.
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(3).performClick()
        // The header and the contact dialog both read from the pay user and the service contact,
        // so tests must not start before both are loaded.
        assertTrue(waitFor { PaySdk.userFlow.value != null && CustomerService.serviceContact.isNotEmpty() })
        return main
    }

    /**
     * The declared non-null return type makes a missing start fail right here instead of at a
     * later assertion.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun dialogTexts() = texts(latestDialog()?.window?.decorView)
    /**
     * Builds the WeChat entry activity and passes the response to onResp directly, as the SDK
     * would.
     */
    private fun answerWeChat(resp: SendAuth.Resp) =
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().apply { onResp(resp) }

    @Test
    fun meTabHeaderAboutContactSignInAndUnregister() {
        val main = openMeTab()
        val me = main.window.decorView
        // While signed out, the name line shows the pay user's id after the "ID：" prefix.
        assertEquals("ID：" + PaySdk.userFlow.value!!.userId(), main.text(R.id.name_text))
        assertEquals(main.getString(R.string.not_vip), main.text(R.id.date_text))
        assertEquals(main.getString(R.string.pay_vip_now), main.text(R.id.vip_pay))
        main.findViewById<View>(R.id.vip_card).performClick()
        assertEquals(VipActivity::class.java.name, next(main).component!!.className)
        main.findViewById<View>(R.id.avatar).performClick()
        assertEquals(SubInfoActivity::class.java.name, next(main).component!!.className)

        clickText(me, main.getString(R.string.about_us))
        val about = Robolectric.buildActivity(AboutActivity::class.java, next(main)).setup().get()
        assertTrue(about.text(R.id.version).startsWith("V"))
        about.findViewById<View>(R.id.privacy_policy).performClick()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, next(about)).setup().get()
        // The web page opened from the privacy link must show the privacy title somewhere in its
        // views.
        assertTrue(main.getString(R.string.privacy) in texts(web.window.decorView))
        about.findViewById<View>(R.id.user_agreement).performClick()
        assertEquals(main.getString(R.string.user_agreement_url), next(about).getStringExtra("url"))

        clickText(me, main.getString(R.string.contact_us))
        val contact = latestDialog() as CustomerServiceDialog
        // The phone number comes from the stub server's contact.
        assertEquals("400-000-0000", contact.findViewById<TextView>(R.id.phone).text.toString())
        contact.findViewById<View>(R.id.ok_button).performClick()
        val dial = next(main)
        // Confirming the dialog starts a dial intent with that number.
        assertEquals(Intent.ACTION_DIAL to "tel:400-000-0000", dial.action to dial.data.toString())

        // WeChat hands its auth answer to the entry activity
        assertTrue(answerWeChat(SendAuth.Resp().apply { code = "wx-code-1" }).isFinishing)
        // A successful code signs the user in, and the header then shows the WeChat-user name
        // prefix.
        assertTrue(waitFor { UserManager.isLoggedIn() && main.text(R.id.name_text).startsWith("ID：微信用户") })

        // A followed drama is stored so the wipe of the database on unregister can be checked.
        AppDatabase.instance.dramaDao().insert(Drama().apply { id = 7; follow = true })
        clickText(me, main.getString(R.string.unregister))
        clickText(latestDialog()!!.window!!.decorView, main.getString(R.string.ok))
        // Unregistering finishes the open activities and clears consent, login, VIP state, the pay
        // user and saved dramas; a fresh splash then asks for consent again.
        assertTrue(main.isFinishing && about.isFinishing)
        assertFalse(AppPrefs.isPrivacyAgreed() || UserManager.isLoggedIn() || PaySdk.isVip())
        assertNull(PaySdk.userFlow.value)
        assertNull(AppDatabase.instance.dramaDao().findById(7))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(latestDialog() is PrivacyStep1Dialog)
    }

    @Test
    fun contactWithoutPhoneOffersEmailToCopy() {
        val main = openMeTab()
        // Reflection blanks the static contact field, so the dialog falls back to offering the
        // email address.
        CustomerService::class.java.getDeclaredField("serviceContact").apply { isAccessible = true }.set(null, "")
        clickText(main.window.decorView, main.getString(R.string.contact_us))
        val email = main.getString(R.string.email)
        assertTrue(email in dialogTexts())
        clickText(latestDialog()!!.window!!.decorView, main.getString(R.string.copy))
        // Copying closes the dialog, puts the email on the clipboard and shows a success toast.
        assertFalse(latestDialog()!!.isShowing)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(email, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun subInfoShowsFallbackOrSubscriptionAndCancelOutcomes() {
        val main = openMeTab()
        val none = main.getString(R.string.pay_sdk_no_sub_info)
        fun openSubInfo(): SubInfoActivity {
            main.findViewById<View>(R.id.avatar).performClick()
            return Robolectric.buildActivity(SubInfoActivity::class.java, next(main)).setup().get()
        }
        var page = openSubInfo()
        // The channel text being filled means the subscription info has loaded; with no
        // subscription, all three fields show the fallback and cancelling is disabled.
        assertTrue(waitFor { page.mBinding.tvChannel.text.isNotEmpty() })
        assertEquals(listOf(none, none, none), listOf(page.text(R.id.tv_expire_time), page.text(R.id.tv_amount), page.text(R.id.tv_channel)))
        assertFalse(page.mBinding.cancelSub.isEnabled)

        // a paid yearly renewing plan (only a test may mark an order paid)
        assertTrue(StubServer.markPaid(runBlocking { PayApi.paySku("vip_year_wx") }!!.payOrderId))
        runBlocking { PaySdk.refreshUser() }
        val user = PaySdk.userFlow.value!!
        // The header switches to the expiry date and the button text to renewal.
        assertTrue(waitFor { main.text(R.id.date_text) == main.getString(R.string.vip_expire, user.expireDate()) })
        assertEquals(main.getString(R.string.renewal_vip_now), main.text(R.id.vip_pay))
        page = openSubInfo()
        assertTrue(waitFor { page.mBinding.cancelSub.isEnabled })
        // Amount and channel text come from the paid order on the stub.
        assertEquals("98.0元" to "微信支付", page.text(R.id.tv_amount) to page.text(R.id.tv_channel))
        // The expiry date is shown with slashes and is followed by a time of day.
        assertTrue(page.text(R.id.tv_expire_time).matches(Regex(user.expireDate().replace('-', '/') + " \\d\\d:\\d\\d:\\d\\d")))
        // The name falls back to the device id when the account id is empty.
        assertEquals("ID：" + user.accountId().ifEmpty { user.deviceId() }, page.text(R.id.name))
        assertTrue(page.text(R.id.date).endsWith(user.expireDate()))
        assertEquals(1, page.mBinding.date.lineCount)
        // The date must fit on one line and the cancel button must have height and a visible area.
        assertTrue("cancel button on screen", page.mBinding.cancelSub.run { height > 0 && getGlobalVisibleRect(Rect()) })

        // Clicks cancel, confirms with the positive button, and waits for a new result dialog to
        // be showing.
        fun confirmCancel(): Boolean {
            page.mBinding.cancelSub.performClick()
            (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            return waitFor { latestDialog() is AlertDialog && latestDialog()!!.isShowing }
        }
        assertTrue(confirmCancel())
        val success = latestDialog() as AlertDialog
        // The first cancel succeeds and shows the success message.
        assertTrue(main.getString(R.string.pay_sdk_cancel_sub_suc) in dialogTexts())
        // cancelling again before the refresh: the pay API refuses, Alipay is offered
        assertTrue(confirmCancel())
        assertTrue(main.getString(R.string.pay_sdk_open_alipay) in dialogTexts())
        // Dismissing the success dialog refreshes the subscription, after which cancelling is
        // disabled.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { !page.mBinding.cancelSub.isEnabled })
    }

    @Test
    fun signInNeedsTermsTellsWithoutWeChatAndIgnoresCancelledOrDeniedAnswer() {
        val main = openMeTab()
        // The sign-in dialog is opened directly rather than from a menu.
        val auth = AuthDialog(main).apply { show() }
        auth.findViewById<View>(R.id.ok_button).performClick()
        // Without the terms box ticked, the OK button only shows a toast asking for agreement.
        assertEquals(main.getString(R.string.pay_sdk_plz_agree_privacy), ShadowToast.getTextOfLatestToast())
        auth.findViewById<View>(R.id.user_agreement).performClick()
        assertEquals(main.getString(R.string.terms), next(main).getStringExtra("title"))
        auth.findViewById<CheckBox>(R.id.checkbox).performClick()
        auth.findViewById<View>(R.id.ok_button).performClick()
        // With the terms ticked, the test environment has no WeChat app, so a toast says so and
        // the dialog stays open.
        assertEquals(main.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast())
        assertTrue(auth.isShowing)
        // Neither a cancelled answer nor a denied one, even one carrying a code, may sign the user
        // in.
        answerWeChat(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        answerWeChat(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED; code = "wx-code-2" })
        waitFor(1_000) { false }
        assertFalse(UserManager.isLoggedIn())
        // After a one-second wait the header still shows the device-based id.
        assertTrue(main.text(R.id.name_text).startsWith("ID：1"))
    }
}
