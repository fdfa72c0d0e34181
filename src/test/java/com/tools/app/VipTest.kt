/*
 * Robolectric tests that drive the VIP purchase screens and pay code against the stub server
 * started in setUp. Each test starts only after PaySdk.userFlow holds a user. The tests then open
 * VipActivity from the main screen or on its own, read its plan cards, buttons and toasts, and
 * feed it clicks, permission results and SDK answers. Shared state stays between tests, so tests
 * that change it restore it in finally blocks: channelChoiceFollowsThePlansAndFiltersThem puts
 * back the PaySdk config, and payApiSeesTheServersUnpaidAnswers resets to a new unpaid device.
 * tearDown clears AppPrefs.
 */
package com.tools.app

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.user.PayRequest
import app.user.PriceTier
import com.mi.tz.sweet1.R
import com.milavia.openid.sdk.FunOpenIDSdk
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tools.app.TestSupport.idle
import com.tools.app.TestSupport.latestDialog
import com.tools.app.TestSupport.waitFor
import com.tools.app.base.AppPrefs
import com.tools.app.common.formatPrice
import com.tools.app.common.priceLabel
import com.tools.app.ui.MainActivity
import com.tools.app.ui.VipActivity
import com.tools.pay.GsonProvider
import com.tools.pay.PayApi
import com.tools.pay.PayCore
import com.tools.pay.PaySdk
import com.tools.pay.ui.RealWXEntryActivity
import com.tools.pay.ui.VipAccountDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import y6.PayConfig

@RunWith(RobolectricTestRunner::class)
class VipTest {
    @Before
    fun setUp() {
        TestSupport.startServer()
        AppPrefs.setPrivacyAgreed(true)
        App.instance.initSdks()
        // waitFor gives up after its 15 s default and then returns done() once more, so setUp
        // fails here if no user has appeared by then.
        assertTrue(waitFor { PaySdk.userFlow.value != null })
    }

    @After
    fun tearDown() = AppPrefs.clearAll()

    /**
     * Drains the activities the shadow recorded as started until it reaches one of [type]. Earlier
     * entries are consumed on the way. The sequence ends at null, so first() throws
     * NoSuchElementException if no such start was recorded.
     */
    private fun started(from: Activity, type: Class<out Activity>): Intent =
        generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == type.name }

    /**
     * Robolectric does not launch started activities, so the intent that the app fired is rebuilt
     * here. setup() takes the activity through create, start and resume and makes it visible.
     */
    private fun openVip(intent: Intent? = null) = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun plans(vip: Activity) = vip.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Gives null for a position that is not laid out; the !! then fails the test.
     */
    private fun card(vip: Activity, index: Int) = plans(vip).findViewHolderForAdapterPosition(index)!!.itemView
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun Activity.view(id: Int): View = findViewById(id)

    @Test
    fun vipCardOpensVipPageWithPlansPayAndFindAccount() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicks the fourth tab; idle() runs whatever the click posted so that vip_card is shown.
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(3).performClick()
        idle()
        main.view(R.id.vip_card).performClick()
        val vip = openVip(started(main, VipActivity::class.java))
        val page = vip.window.decorView
        // The plans arrive asynchronously from the stub server, so the test waits until all three
        // are in the adapter. idle(100) then lets the cards lay out and bind.
        assertTrue(waitFor { plans(vip).adapter!!.itemCount == 3 })
        idle(100)
        // The label uses a full-width colon, followed by the id of the user in PaySdk.userFlow.
        assertEquals("ID：" + PaySdk.userFlow.value!!.userId(), text(page, R.id.app_name))
        assertEquals(vip.getString(R.string.not_vip), text(page, R.id.date))
        assertFalse(vip.view(R.id.vip_badge).isVisible)
        // Alipay is off in the app's PayConfig
        val wechat = vip.view(R.id.wechat)
        assertTrue(wechat.isVisible && wechat.isSelected && !vip.view(R.id.alipay).isVisible)
        // If card 2's right edge lies within the list's width, all three cards fit without
        // scrolling.
        assertTrue("three whole plan cards", card(vip, 2).right <= plans(vip).width)
        assertEquals("￥98", text(card(vip, 0), R.id.price))
        assertEquals("连续包年", text(card(vip, 0), R.id.label))
        assertEquals("立即开通 ￥98", text(page, R.id.pay_button))
        val checkbox = vip.findViewById<CheckBox>(R.id.checkbox)
        // The first plan renews, so the agreement text names its renewal price. After card 1
        // (19.9) is picked, the renewal clause disappears: the checkbox text follows the selected
        // plan.
        assertTrue(checkbox.text.contains("到期后按198元/期自动续费"))
        card(vip, 1).performClick()
        idle(100)
        assertEquals("立即开通 ￥19.9", text(page, R.id.pay_button))
        assertFalse(checkbox.text.contains("自动续费"))

        // unticked agreement: toast and shake, no order
        val pay = vip.view(R.id.pay_button)
        checkbox.isChecked = false
        pay.performClick()
        assertEquals(vip.getString(R.string.plz_agree_pay_user_agreement), toast())
        // Checked before any idle, while the shake still holds the checkbox away from 0.
        assertNotEquals(0f, checkbox.translationX)
        // No ProgressDialog means that no order was started.
        assertFalse(latestDialog() is ProgressDialog)
        // ordered; the real WeChat SDK finds no WeChat app: -4, the user is told
        checkbox.isChecked = true
        pay.performClick()
        // The order goes through the stub server off the main thread, so the test polls for the
        // toast.
        assertTrue(waitFor { toast() == vip.getString(R.string.wx_not_installed) })

        vip.view(R.id.find_account).performClick()
        val dialog = latestDialog() as VipAccountDialog
        dialog.findViewById<EditText>(R.id.vip_account_name)!!.setText("someone")
        dialog.findViewById<EditText>(R.id.vip_account_password)!!.setText("secret")
        dialog.findViewById<View>(R.id.vip_account_confirm)!!.performClick()
        // The stub server does not know these credentials. The lookup fails with a toast, and the
        // dialog is dismissed either way.
        assertTrue(waitFor { toast() == vip.getString(R.string.pay_sdk_failed_to_find_account) })
        assertFalse(dialog.isShowing)

        val comments = vip.findViewById<RecyclerView>(R.id.comments_recycler_view)
        val tag = comments.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tag0)
        assertEquals("年度会员", tag.text.toString())
        assertEquals("#E0314B".toColorInt(), tag.currentTextColor)

        // VipActivity asks for READ_PHONE_STATE. The test answers with a grant and then reads the
        // open-id stub's flag to see that the grant was passed on.
        val request = shadowOf(vip).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions)
        @Suppress("DEPRECATION")
        vip.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(FunOpenIDSdk.permissionGranted)

        // as root (no pay platform at launch), back opens the main screen
        VipActivity.startAsRoot(vip)
        val root = openVip(started(vip, VipActivity::class.java))
        root.view(R.id.back).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(root).nextStartedActivity.component?.className)
        assertTrue(root.isFinishing)
    }

    @Test
    fun payResultsMapFromWeChatErrCodeAndAlipayAnswer() {
        val wx = Robolectric.buildActivity(RealWXEntryActivity::class.java).setup().get()
        // Each call installs a fresh replay-1 flow as PayCore.resultFlow, so replayCache.single()
        // is exactly the one code that onResp emitted. single() throws if nothing was emitted. For
        // example, ERR_USER_CANCEL gives -2, and a SendAuth response gives -1 even when its
        // errCode is ERR_OK.
        fun wxResult(resp: BaseResp) =
            MutableSharedFlow<Int>(replay = 1).also { PayCore.resultFlow = it; wx.onResp(resp) }.replayCache.single()
        assertEquals(0, wxResult(PayResp().apply { errCode = ErrCode.ERR_OK }))
        assertEquals(-2, wxResult(PayResp().apply { errCode = ErrCode.ERR_USER_CANCEL }))
        assertEquals(-1, wxResult(PayResp().apply { errCode = ErrCode.ERR_COMM }))
        assertEquals(-1, wxResult(SendAuth.Resp().apply { errCode = ErrCode.ERR_OK }))

        val host = Robolectric.buildActivity(RealWXEntryActivity::class.java).setup().get()
        fun payResult(type: Int, order: String): Int? {
            var result: Int? = null
            // The pay runs on the host's lifecycleScope, so the main-looper idling inside waitFor
            // drives it.
            host.lifecycleScope.launch { result = PayCore.startPay(host, PayRequest().apply { orderStr = order }, type) }
            // The result of waitFor is ignored. On timeout payResult returns null, and the
            // assertEquals that follows fails.
            waitFor { result != null }
            return result
        }
        // the real Alipay SDK pays nothing here (it answers 5000), which maps to a failure
        assertEquals(-1, payResult(1, "app_id=1&out_trade_no=o1"))
        // a recurring-pay sign request needs the Alipay app; an unknown pay type fails
        assertEquals(-4, payResult(1, "https://openapi.alipay.com/gateway.do?app_id=1"))
        assertEquals(-1, payResult(7, "app_id=1&out_trade_no=o1"))
    }

    @Test
    fun channelChoiceFollowsThePlansAndFiltersThem() {
        val app = RuntimeEnvironment.getApplication()
        val appConfig = PaySdk.config()
        // Read under the config in force before the swap below.
        assertTrue(runBlocking { PaySdk.loadPlans() }!!.all { it.channel() == 0 })
        try {
            // Re-initialises PaySdk with the first two PayConfig flags set to true and false,
            // keeping the app's user-info config. With this config the Alipay button shows.
            PaySdk.init(app, PayConfig(true, false, {}, appConfig.userInfoConfig))
            val vip = openVip()
            assertTrue(waitFor { plans(vip).adapter!!.itemCount == 1 })
            val alipay = vip.view(R.id.alipay)
            val wechat = vip.view(R.id.wechat)
            assertTrue(alipay.isVisible && alipay.isSelected && wechat.isVisible && !wechat.isSelected)
            wechat.performClick()
            assertEquals(3, plans(vip).adapter!!.itemCount)
            assertTrue(wechat.isSelected && !alipay.isSelected)
            alipay.performClick()
            assertEquals(1, plans(vip).adapter!!.itemCount)
            // the renewing Alipay plan's sign page needs the Alipay app
            vip.view(R.id.pay_button).performClick()
            assertTrue(waitFor { toast() == vip.getString(R.string.pay_sdk_alipay_not_installed) })
        } finally {
            // Restores the app's own config so that later tests see the original channels.
            PaySdk.init(app, appConfig)
        }
    }

    @Test
    fun priceLabelAndFormatPrice() {
        val labels = listOf(0, 1, 2, 3, 4, 5, 9)
            .map { GsonProvider.gson().fromJson("{\"code\":$it}", PriceTier::class.java).priceLabel() }
        assertEquals(listOf("连续包年", "性价比高", "超值低价", "", "一次性买断", "限时特惠", ""), labels)
        // formatPrice takes fen and drops trailing zeros: 9800 gives "98", 1990 gives "19.9", 1
        // gives "0.01" and 0 gives "0".
        assertEquals(listOf("98", "19.9", "0.01", "0", "12.34"), listOf(9800, 1990, 1, 0, 1234).map { formatPrice(it) })
    }

    @Test
    fun payApiSeesTheServersUnpaidAnswers() = runBlocking<Unit> {
        assertFalse(PayApi.checkVipAudit("someone", "secret"))
        // An unknown sku gives null instead of an order.
        assertNull(PayApi.paySku("no_such_sku"))
        val order = PayApi.paySku("vip_month_wx")!!
        // A new order starts unpaid, and the user is not yet VIP.
        assertFalse(PayApi.fetchPaymentOrder(order.payOrderId)!!.isPaid())
        assertFalse(PayCore.fetchUserInfo()!!.isVip())
        try {
            // Only the stub server's record changes. Both the order query and the user info then
            // report paid/VIP, and PaySdk.isVip agrees.
            assertTrue(StubServer.markPaid(order.payOrderId))
            assertTrue(PayApi.fetchPaymentOrder(order.payOrderId)!!.isPaid())
            assertTrue(PayCore.fetchUserInfo()!!.isVip() && PaySdk.isVip())
        } finally {
            // a new, unpaid device for the tests after this one
            PaySdk.reset()
            // loginSync blocks, so it runs on the IO dispatcher. The fetchUserInfo call that
            // follows loads the info of the new device's user.
            withContext(Dispatchers.IO) { PayApi.loginSync() }
            PayCore.fetchUserInfo()
        }
    }
}
