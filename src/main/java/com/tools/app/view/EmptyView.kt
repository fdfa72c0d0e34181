/*
 * A placeholder view that shows an icon, a tip text and a button, inflated into itself when built.
 * Callers set its content through the setters, and a button tap calls whatever callback
 * setOnRetryListener last stored.
 */
package com.tools.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tools.app.base.R
import com.tools.app.common.isNightMode
import databinding.EmptyViewBinding

class EmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: EmptyViewBinding
    private var retryListener: (() -> Unit)? = null

    init {
        binding = EmptyViewBinding.inflate(LayoutInflater.from(context), this)
        // The handler reads retryListener only at tap time, so a listener set after construction
        // still takes effect; with none set, a tap does nothing.
        binding.button.setOnClickListener {
            retryListener?.invoke()
        }
    }

    /**
     * Each attach resets the tip color to white or black_60 by night mode, so a color given to
     * setTipsColor before attaching is overwritten.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isNightMode()) {
            binding.tips.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            binding.tips.setTextColor(ContextCompat.getColor(context, R.color.black_60))
        }
    }

    fun setIcon(resId: Int) {
        binding.icon.setImageResource(resId)
    }

    fun setTips(str: String) {
        binding.tips.text = str
    }

    fun setButtonText(str: String) {
        binding.button.text = str
    }

    fun setTipsColor(color: Int) {
        binding.tips.setTextColor(color)
    }

    fun setButtonVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        binding.button.visibility = if(visible) VISIBLE else GONE
    }

    fun setOnRetryListener(listener: () -> Unit) {
        this.retryListener = listener
    }
}
