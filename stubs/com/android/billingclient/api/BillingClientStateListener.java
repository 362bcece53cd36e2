// Stand-in for the Play billing client 3.x: the connection callback (only the members this project
// calls).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
