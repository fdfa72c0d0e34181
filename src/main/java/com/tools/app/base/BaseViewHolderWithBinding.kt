package com.tools.app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder over a binding class (any class with a `root` view); [onCreated] runs once on
 * creation.
 */
open class BaseViewHolderWithBinding<B : Any>(val binding: B, onCreated: (B) -> Unit = {}) :
    RecyclerView.ViewHolder(rootOf(binding)) {
    init {
        onCreated(binding)
    }
}

/**
 * Tries a getRoot() method, then a public root field. A binding with neither throws when the
 * holder is created.
 */
private fun rootOf(binding: Any): View =
    runCatching { binding.javaClass.getMethod("getRoot").invoke(binding) }
        .getOrElse { binding.javaClass.getField("root").get(binding) } as View
