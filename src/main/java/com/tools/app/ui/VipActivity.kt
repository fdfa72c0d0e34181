/*
 * A membership purchase screen that loads price tiers from PaySdk, lets the user pick a payment
 * channel and a tier, and starts payment once the agreement checkbox is ticked. Loaded tiers are
 * kept in the activity's plans list; the chosen channel filters them into PlanAdapter, whose
 * selected tier drives the pay button text and the checkbox wording. A user flow keeps the header
 * badge, expiry text, name and avatar current. A caller-supplied callback is held in the companion
 * object, run once after a successful payment or account recovery, and then cleared. A second list
 * shows reviews read from a bundled JSON asset.
 */
package com.tools.app.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milavia.openid.sdk.FunOpenIDSdk
import com.milavia.report.sdk.FunReportSdk
import com.google.gson.annotations.SerializedName
import com.mi.tz.sweet1.R
import com.tools.app.PermissionTool
import com.tools.app.base.AppPrefs
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ListParameterizedType
import com.tools.app.common.dpToPx
import com.tools.app.common.formatPrice
import com.tools.app.common.gson
import com.tools.app.common.isHuaweiPromotionOnly
import com.tools.app.common.isPromoChannelList
import com.tools.app.common.isChannelVIVOOnly
import com.tools.app.common.loadImage
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipRenewal
import com.tools.app.common.openVipTerms
import com.tools.app.common.priceLabel
import com.tools.app.common.roundCorners
import com.tools.app.common.screenWidth
import com.tools.app.common.showToast
import com.tools.app.mvi.UserManager
import com.tools.app.ui.dialog.AuthDialog
import com.tools.app.utils.AssetFileReader
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.ui.VipAccountDialog
import app.ui.binding.CommentItemBinding
import databinding.PlanItemBinding
import app.ui.binding.VipActivityBinding
import kotlinx.coroutines.launch
import app.user.PriceTier
import shape.ShapeBuilder

@SuppressLint("NotifyDataSetChanged")
class VipActivity : BaseActivity() {

    private lateinit var mBinding: VipActivityBinding
    private val planAdapter = PlanAdapter()
    /**
     * Starts at -1, which matches no tier, so the plan list stays empty until updatePayChannels
     * picks 0 or 1.
     */
    private var selectedChannel = -1
    /**
     * Every loaded tier across both channels; refreshPlans filters a copy of it for the adapter.
     */
    private val plans = mutableListOf<PriceTier>()

    /**
     * True only when launched through startAsRoot, which changes what the back action does.
     */
    private val mIsRoot by lazy { intent.getBooleanExtra("isRoot", false) }

    /**
     * Launches three coroutines on the lifecycle scope that run independently, so the tier load,
     * the user refresh and the user-flow updates may finish in any order.
     */
    private fun initData() {

        lifecycleScope.launch {
            // A null result is treated as no tiers, which leaves both lists empty and falls into
            // the last branch of updatePayChannels.
            val planList = PaySdk.loadPlans() ?: emptyList()

            plans.clear()
            plans.addAll(planList)

            // Channel 1 is the Alipay button and channel 0 the WeChat button, matching
            // selectChannel.
            val alipayEnable = planList.any { it.channel() == 1 }
            val wechatEnable = planList.any { it.channel() == 0 }
            // The channel has to be chosen before refreshPlans, since the filter there reads
            // selectedChannel.
            updatePayChannels(alipayEnable, wechatEnable)

            refreshPlans()
        }
        lifecycleScope.launch {
            PaySdk.refreshUser()
        }
        lifecycleScope.launch {
            // Runs for every emission while the scope is alive, so logging in, logging out or a
            // change in VIP state updates the header without reloading the screen.
            UserManager.userFlow.collect {
                if (it?.isVip() == true) {
                    mBinding.vipBadge.isVisible = true
                    mBinding.date.text = getString(R.string.vip_expire, it.expireDate())
                } else {
                    mBinding.vipBadge.isVisible = false
                    mBinding.date.text = getString(R.string.not_vip)
                }

                if (it != null) {
                    val name = it.userName()
                    // A user with an empty name is shown by user id instead.
                    mBinding.appName.text = "ID：${name.ifEmpty { it.userId() }}"
                    mBinding.avatar.loadImage(it.avatarUrl(), R.drawable.avatar)
                } else {
                    mBinding.appName.text = getString(com.qq.e.R.string.app_name)
                    mBinding.avatar.setImageResource(R.drawable.avatar)
                }
            }
        }
    }

    private fun initView() {
        // On promotion channels the agreement box starts unticked, so the user has to tick it
        // before paying.
        mBinding.checkbox.isChecked = !isPromoChannelList
        mBinding.checkbox.text = defaultSpan().create()

        mBinding.avatar.setOnClickListener {
            if (PaySdk.canOpenPayCenter()) {
                PaySdk.openPayCenter(this)
            }
        }

        mBinding.back.setOnClickListener {
            onBackPressed()
        }

        mBinding.findAccount.setOnClickListener {
            VipAccountDialog(this) { result ->
                if (result) {
                    showToast(R.string.pay_sdk_welcome_vip)
                    runCallbackAndBack()
                } else {
                    showToast(R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }

        mBinding.info.roundCorners(10f)

        val padding = dpToPx(26)
        val width = dpToPx(110)
        // Each of the three visible items gets this margin on both sides, which is why the
        // leftover width is divided by six; for example, with a screen width of 1080 and dpToPx
        // results of 78 and 330, the margin is (1080 - 78 - 990) / 6 = 2.
        val margin = (screenWidth(this) - padding - width * 3) / 6

        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(MarginItemDecoration(margin))
            adapter = planAdapter
        }

        mBinding.alipay.roundCorners(5f)
        mBinding.alipay.setOnClickListener {
            // Switching channel rebuilds the tier list for that channel and then refreshes the
            // price text.
            selectChannel(1)
            refreshPlans()
        }
        mBinding.wechat.roundCorners(5f)
        mBinding.wechat.setOnClickListener {
            selectChannel(0)
            refreshPlans()
        }

        mBinding.payButton.setOnClickListener { onPayClick() }


        mBinding.commentsRecyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.commentsRecyclerView.adapter = CommentAdapter(this)
    }

    /**
     * Checks run in order: a selected tier must exist, the agreement must be ticked, then
     * authorization; a failure at any step returns early without paying.
     */
    private fun onPayClick() {
        FunReportSdk.b().g("d_y_b")
        val selected = planAdapter.getSelectedPlan() ?: return

        if (!mBinding.checkbox.isChecked) {
            val message = getString(R.string.plz_agree_pay_user_agreement)
            showToast(message)
            // Shakes the checkbox sideways for half a second to draw attention to the unticked
            // agreement.
            ObjectAnimator.ofFloat(mBinding.checkbox, View.TRANSLATION_X, -30f, 30f, -30f, 30f, 0f)
                .apply { duration = 500; start() }
            return
        }

        if (needsAuth()) {
            AuthDialog(this).show()
            return
        }

        PaySdk.pay(this, selected, { _ ->
            showToast(R.string.pay_sdk_pay_success)
            runCallbackAndBack()
        })
    }

    /**
     * Authorization is required only on the VIVO-only channel when nobody is logged in.
     */
    private fun needsAuth() = isChannelVIVOOnly && !UserManager.isLoggedIn()

    /**
     * Does nothing when no tier is selected, so the pay button and checkbox keep their previous
     * text.
     */
    private fun refreshPrice() {
        val selected = planAdapter.getSelectedPlan() ?: return
        mBinding.payButton.text = SpanUtils()
            .append(
                getString(
                    if (selected.isTrial) R.string.pay_sdk_vip_try_money
                    else R.string.pay_sdk_vip_now_money
                )
            )
            .append(formatPrice(selected.price()))
            .setFontSize(22, true)
            .create()

        // Rebuilds the agreement text from scratch so the renewal clause does not pile up when the
        // selection changes; only tiers of type 2 add the original price.
        mBinding.checkbox.text = defaultSpan().apply {
            if (selected.type() == 2) {
                append(getString(R.string.vip_check_tip_part3))
                    .append(formatPrice(selected.originalPrice()))
                    .append(getString(R.string.vip_check_tip_part4))
            }
        }.create()
    }

    private fun onPermissionGranted() {
        FunReportSdk.b().i()
        FunOpenIDSdk.onRPSPermissionGranted()
        FunReportSdk.b().a()
    }

    /**
     * Updates the selected state of both buttons so that exactly one of them is highlighted for
     * channel 0 or 1.
     */
    private fun selectChannel(channel: Int) {
        selectedChannel = channel
        mBinding.alipay.isSelected = selectedChannel == 1
        mBinding.wechat.isSelected = selectedChannel == 0
    }

    /**
     * When both channels are available Alipay is preselected; when only WeChat is available it
     * alone is shown; in every other case, including no tiers at all, only Alipay is shown and
     * selected.
     */
    private fun updatePayChannels(alipayEnable: Boolean, wechatEnable: Boolean) {
        if (alipayEnable && wechatEnable) {
            mBinding.wechat.isVisible = true
            mBinding.alipay.isVisible = true
            selectChannel(1)
        } else if (wechatEnable) {
            mBinding.wechat.isVisible = true
            mBinding.alipay.isVisible = false
            selectChannel(0)
        } else {
            mBinding.wechat.isVisible = false
            mBinding.alipay.isVisible = true
            selectChannel(1)
        }
    }

    /**
     * The filtered list is copied before being handed over, so the adapter's own list does not
     * share storage with plans.
     */
    private fun refreshPlans() {
        planAdapter.setPlans(
            plans.filter { it.channel() == selectedChannel }
                .toMutableList(),
        )
        refreshPrice()
    }

    /**
     * Builds the agreement text with two clickable links, whose labels and targets switch between
     * terms and subscription pages or agreement and privacy pages depending on
     * isHuaweiPromotionOnly.
     */
    @Suppress("KotlinConstantConditions")
    private fun defaultSpan() = SpanUtils.with(mBinding.checkbox)

        .append(getString(R.string.vip_check_tip_part1))

        .append(getString(if (isHuaweiPromotionOnly) R.string.vip_terms else R.string.user_agreement))

        .setClickSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {

                if (isHuaweiPromotionOnly) {

                    openVipTerms(this@VipActivity)

                } else {

                    openUserAgreement(this@VipActivity)

                }

            }

        })

        .append(getString(R.string.vip_check_tip_part2))

        .append(getString(if (isHuaweiPromotionOnly) R.string.vip_subscribe else R.string.privacy_policy))

        .setClickSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {

                if (isHuaweiPromotionOnly) {

                    openVipRenewal(this@VipActivity)

                } else {

                    openPrivacyPolicy(this@VipActivity)

                }

            }

        })

    /**
     * The callback is cleared right after it runs, so a later success or a destroyed screen cannot
     * invoke it a second time.
     */
    private fun runCallbackAndBack() {

        callback?.invoke()

        callback = null

        onBackPressed()

    }

    override fun enableSwipeBack(): Boolean = false

    override fun onBackPressed() {
        // A root launch has nothing behind it, so the main screen is opened before this one
        // finishes.
        if (mIsRoot) {
            MainActivity.start(this)
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /** A screen left without paying drops the caller's callback, so the caller is not kept alive. */
    override fun onDestroy() {
        super.onDestroy()
        // A plain configuration change does not finish the activity, so the callback survives
        // recreation and is cleared only on a real exit.
        if (isFinishing) callback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Set before the window content is created so the payment screen is excluded from
        // screenshots and screen recording.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        super.onCreate(savedInstanceState)

        mBinding = VipActivityBinding.inflate(layoutInflater)

        setContentView(mBinding.root)

        initView()

        initData()

        FunReportSdk.b().g("d_y")

        if (AppPrefs.isPendingIbuCheck()) {

            // The flag is cleared before the check, so this check runs at most once even if the
            // report below fails.
            AppPrefs.setPendingIbuCheck(false)

            if (FunReportSdk.b().f()) {

                FunReportSdk.b().g("is_ibu_user")

            }

        }

        // Only non-Huawei-promotion builds ask for phone-state permission; the others run the same
        // follow-up immediately without asking.
        if (!isHuaweiPromotionOnly) {

            PermissionTool.request(
                this@VipActivity, arrayOf(
                    Manifest.permission.READ_PHONE_STATE to getString(R.string.permission_apply_phone_state),
                )
            ) {

                onPermissionGranted()

            }

        } else {

            onPermissionGranted()

        }

    }

    override fun keepScreenOn(): Boolean = true


    /**
     * Single-choice adapter for the tiers of the chosen channel; selection is tracked by position
     * and is not reset when a new list arrives.
     */
    inner class PlanAdapter : RecyclerView.Adapter<PlanViewHolder>() {
        private var selectedPosition = 0

        private val plans: MutableList<PriceTier> = mutableListOf()

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            val plan = plans[position]
            val binding = holder.binding
            binding.root.isSelected = selectedPosition == position
            // Only the first tier carries the new tag.
            binding.newTag.isVisible = position == 0
            binding.name.text = plan.name()
            binding.price.text = SpanUtils()
                .append("￥").setFontSize(15, true)
                .append(formatPrice(plans[position].price()))
                .create()
            binding.label.text = plan.priceLabel()
            holder.itemView.setOnClickListener {
                // Reads the holder's current position at click time rather than the bound
                // position, which may be stale after the list changes.
                selectedPosition = holder.bindingAdapterPosition
                notifyDataSetChanged()
                refreshPrice()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
            PlanViewHolder(PlanItemBinding.inflate(LayoutInflater.from(this@VipActivity), parent, false))

        fun setPlans(planList: MutableList<PriceTier>) {
            plans.clear()
            plans.addAll(planList)
            notifyDataSetChanged()
        }

        fun getSelectedPlan(): PriceTier? {
            // Returns null when the list is empty or the kept position is past the end of a
            // shorter list.
            return plans.getOrNull(selectedPosition)
        }

        override fun getItemCount(): Int {
            return plans.size
        }
    }

    inner class PlanViewHolder(val binding: PlanItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class MarginItemDecoration(
        private val hMargin: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Equal left and right offsets give every item the same spacing, including the first
            // and last items.
            outRect.right = hMargin
            outRect.left = hMargin
        }
    }

    /**
     * Reads and parses the asset once at construction, on the thread that creates the adapter; a
     * null parse result becomes an empty list.
     */
    class CommentAdapter(context: Context) :
        RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {

        private val comments: List<Comment> =
            gson().fromJson(
                AssetFileReader.read(context, "vc.json"),
                ListParameterizedType(Comment::class.java)
            ) ?: emptyList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            val binding = CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            position: Int
        ) {
            val comment = comments[position]
            val binding = holder.binding
            // Avatars are found by position as drawables named comment_avatar0, comment_avatar1
            // and so on, so the drawables must line up with the order of the reviews.
            binding.avatar.setImageResource(
                binding.avatar.context.resources.getIdentifier(
                    "comment_avatar${position}",
                    "drawable",
                    binding.avatar.context.packageName
                )
            )
            binding.nameText.text = comment.name
            binding.descText.text = comment.desc
            // Each tag is expected as three dash-separated parts: the label, the text color and
            // the background color, both colors in a form toColorInt accepts; reviews with zero or
            // more than two tags show no tags.
            when (comment.tags.size) {
                1 -> {
                    binding.tag0.isVisible = true
                    binding.tag1.isVisible = false

                    val tag0Parts = comment.tags[0].split("-")
                    binding.tag0.text = tag0Parts[0]
                    binding.tag0.setTextColor(tag0Parts[1].toColorInt())
                    binding.tag0.background = ShapeBuilder.create()
                        .radius(dpToPx(16))
                        .solidColor(tag0Parts[2].toColorInt())
                        .build()
                }

                2 -> {
                    binding.tag0.isVisible = true
                    binding.tag1.isVisible = true

                    val tag0Parts = comment.tags[0].split("-")
                    binding.tag0.text = tag0Parts[0]
                    binding.tag0.setTextColor(tag0Parts[1].toColorInt())
                    binding.tag0.background = ShapeBuilder.create()
                        .radius(dpToPx(16))
                        .solidColor(tag0Parts[2].toColorInt())
                        .build()


                    val tag1Parts = comment.tags[1].split("-")
                    binding.tag1.text = tag1Parts[0]
                    binding.tag1.setTextColor(tag1Parts[1].toColorInt())
                    binding.tag1.background = ShapeBuilder.create()
                        .radius(dpToPx(16))
                        .solidColor(tag1Parts[2].toColorInt())
                        .build()
                }

                else -> {
                    binding.tag0.isVisible = false
                    binding.tag1.isVisible = false
                }
            }
            // Hides the divider under the last review only.
            binding.divider.isVisible = position != itemCount - 1
        }

        override fun getItemCount(): Int = comments.size

    }

    /**
     * Gson fills these fields by their serialized names; the defaults are the intended values for
     * fields missing from the JSON.
     */
    data class Comment(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("desc")
        val desc: String = "",
        @SerializedName("tags")
        val tags: Array<String> = emptyArray()
    )

    companion object {

        /**
         * Held statically, so only one pending callback exists at a time and each new start
         * replaces the previous one.
         */
        private var callback: (() -> Unit)? = null

        /**
         * A context that is not an Activity has no task to join, so the new-task flag is added for
         * it.
         */
        fun start(context: Context, callback: (() -> Unit)? = null) {

            setCallback(callback)

            val intent = Intent(context, VipActivity::class.java)

            if (context !is Activity) {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            }

            context.startActivity(intent)

        }

        /**
         * Leaves the stored callback unchanged and marks the launch as root, so going back opens
         * the main screen.
         */
        fun startAsRoot(context: Context) {

            val intent = Intent(context, VipActivity::class.java)

            intent.putExtra("isRoot", true)

            if (context !is Activity) {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            }

            context.startActivity(intent)

        }

        fun setCallback(callback: (() -> Unit)?) {

            this.callback = callback

        }

    }


}
