/*
 * When invoked, sets the owner's entry in CountDownManager.jobs() to null, then removes it; the
 * cause is ignored.
 */
package com.tools.app

import androidx.lifecycle.LifecycleOwner

internal class CompletionCleanup(private val owner: LifecycleOwner) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        CountDownManager.jobs()[owner] = null
        CountDownManager.jobs().remove(owner)
    }
}
