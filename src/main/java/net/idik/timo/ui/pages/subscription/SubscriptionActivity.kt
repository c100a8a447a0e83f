/*
 * Opens as the subscription screen but closes immediately. onCreate shows a long toast saying
 * purchases are unavailable, then finishes the activity.
 */
package net.idik.timo.ui.pages.subscription

import android.os.Bundle
import android.widget.Toast
import androidx.camera.core.impl.c0_2
import basecompose.BaseComposeActivity
import contracts.BillingProvider
import contracts.PickVisualMediaContract
import lazyinit.ViewModelLazyInitializer

class SubscriptionActivity : BaseComposeActivity() {

    val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 13))
    /**
     * Unlike the view model, this uses SYNCHRONIZED, so it may be read first from any thread.
     */
    val billingManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, BillingProvider(this, 4))

    init {
        // Registering in init meets the rule that result launchers are registered before the
        // activity starts.
        registerForActivityResult(PickVisualMediaContract(0), c0_2(16, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Toast.makeText(this, "Purchases are temporarily unavailable.", Toast.LENGTH_LONG).show()
        finish()
    }
}
