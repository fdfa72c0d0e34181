package com.tools.app.ui

import androidx.fragment.app.Fragment
import com.tools.app.common.openDramaDetail
import com.tools.app.db.Drama

/**
 * Opens the tapped drama's detail screen from the given fragment.
 */
class ItemClickListener(private val fragment: Fragment) : (Drama) -> Unit {
    /**
     * requireContext throws when the fragment is not attached, so this works only while it is
     * attached.
     */
    override fun invoke(drama: Drama) {
        openDramaDetail(fragment.requireContext(), drama)
    }
}
