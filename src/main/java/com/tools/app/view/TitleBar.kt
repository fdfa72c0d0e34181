/*
 * A title bar view that inflates its layout into itself and then applies its styled XML attributes
 * for background, back icon, title and right-hand text. The setters change the title and right
 * text afterwards, and a tap on the back icon asks the hosting Activity to go back.
 */
package com.tools.app.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tools.app.base.R
import databinding.TitleBarBinding

class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: TitleBarBinding

    init {
        binding = TitleBarBinding.inflate(LayoutInflater.from(context), this)
        initAttributes(context, attrs, defStyleAttr)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes missing from XML fall back to defaults: a white background, the common_back
        // icon, and black title and right-text colors; a missing title or right text is null and
        // shows as empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0)
        setBackgroundColor(typedArray.getColor(R.styleable.TitleBar_bg_color, ContextCompat.getColor(context, R.color.white)))
        binding.backIcon.setImageResource(typedArray.getResourceId(R.styleable.TitleBar_left_icon, R.drawable.common_back))
        binding.title.text = typedArray.getString(R.styleable.TitleBar_title)
        binding.rightText.text = typedArray.getString(R.styleable.TitleBar_right_text)
        binding.rightText.setTextColor(
            typedArray.getColor(R.styleable.TitleBar_right_text_color, ContextCompat.getColor(context, R.color.black))
        )
        binding.title.setTextColor(
            typedArray.getColor(R.styleable.TitleBar_title_text_color, ContextCompat.getColor(context, R.color.black))
        )
        // Recycled only after every value is read, since the TypedArray must not be used once
        // recycled.
        typedArray.recycle()
        // Back runs only when the view's own context is an Activity; under a wrapped context the
        // tap does nothing.
        binding.backIcon.setOnClickListener {
            if(context is Activity) {
                context.onBackPressed()
            }
        }
    }

    fun setRightText(string: String) {
        binding.rightText.text = string
    }

    fun setTitle(string: String) {
        binding.title.text = string
    }

    fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    fun setRightTextColor(color: Int) {
        // Wrapping the color in a ColorStateList applies it to every state of the text.
        binding.rightText.setTextColor(ColorStateList.valueOf(color))
    }

    fun setRightTextClick(listener: View.OnClickListener) {
        binding.rightText.setOnClickListener(listener)
    }
}
