/*
 * Activity that inflates the subscription store layout through its base class constructor and
 * exposes one shared companion built with both arguments zero.
 */
package net.idik.timo.ui.pages.addons.store.subscription;

import base.ActivityMarker;
import base.BaseActivity;
import res.Layout;
import shop.StoreActivityCompanion;

@ActivityMarker
public final class SubscriptionStoreActivity extends BaseActivity {

    public static final StoreActivityCompanion DEFAULT_INSETS = new StoreActivityCompanion(0, 0);

    public SubscriptionStoreActivity() {
        super(Layout.activity_subscription_store);
    }
}
