/*
 * Shows an about screen with a fixed version label and two rows that hand off to the shared
 * helpers opening the user agreement and privacy policy.
 */
package com.tools.app.ui

import android.os.Bundle
import databinding.ActivityAboutBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement

class AboutActivity : BaseActivity() {
    private val binding by lazy { ActivityAboutBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The version is a literal, so it must be edited by hand.
        binding.version.text = "V1.0.1"
        binding.userAgreement.setOnClickListener {
            openUserAgreement(this)
        }
        binding.privacyPolicy.setOnClickListener {
            openPrivacyPolicy(this)
        }
    }
}
