package com.tools.app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Base of the app's fragments. */
open class BaseFragment : Fragment() {
    /** The activity this fragment is attached to. */
    val hostActivity: FragmentActivity get() = requireActivity()
}
