/*
 * Collects text in one SpannableStringBuilder. append records where each new piece starts, so
 * every setter styles just that last piece up to the current end. A click span also gives the
 * bound TextView link movement so taps reach it. create returns the builder itself.
 */
package com.tools.app.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * Builds styled text part by part; each setter styles the text appended last.
 */
class SpanUtils() {
    private var textView: TextView? = null
    private val builder = SpannableStringBuilder()
    /**
     * Start offset of the latest append. For example, after appending "ab" and then "cd" it is 2,
     * so a setter styles only "cd"; exclusive flags keep later appends out of that style.
     */
    private var lastStart = 0

    companion object {
        /** A builder whose click spans work on [textView]. */
        fun with(textView: TextView): SpanUtils = SpanUtils().also { it.textView = textView }
    }

    fun append(text: CharSequence): SpanUtils {
        lastStart = builder.length
        builder.append(text)
        return this
    }

    fun setFontSize(size: Int, isSp: Boolean): SpanUtils {
        builder.setSpan(AbsoluteSizeSpan(size, isSp), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        builder.setSpan(span, lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun create(): CharSequence = builder
}
