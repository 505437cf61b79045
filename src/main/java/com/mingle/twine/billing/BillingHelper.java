package com.mingle.twine.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.mingle.global.token.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play Billing for coin packages and subscriptions: connects, lists products, buys, and consumes or
 * acknowledges what was bought. Purchases reach the listener, which has them verified by the server.
 */
public class BillingHelper implements PurchasesUpdatedListener {
    private static final String TAG = "BillingHelper";
    /** Play Billing 4 answers on its own threads; the listeners touch their screens, so answers go on on this one. */
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient billingClient;
    private BillingListener listener;
    private boolean ready;
    private final List<Purchase> purchases = new ArrayList<>();

    private String skuType;
    private List<String> skus;
    private SkuDetailsResponseListener skuListener;

    public BillingHelper(Application application, BillingListener listener) {
        this.listener = listener;
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                main.post(() -> onSetupFinished(billingResult));
            }

            @Override
            public void onBillingServiceDisconnected() {
                ready = false;
            }
        });
    }

    private void onSetupFinished(BillingResult billingResult) {
        ready = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        // on a failure too: the listener's purchase flow finds billing unavailable and takes its progress down
        if (listener != null) {
            listener.startPurchaseFlow();
        }
        if (ready) {
            queryPurchases();
        } else {
            ErrorLogger.logInfo(TAG, "billing unavailable: " + billingResult.getResponseCode());
        }
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready && billingClient != null && billingClient.isReady();
    }

    public void querySkuDetailsAsync(String type, List<String> skus, SkuDetailsResponseListener responseListener) {
        this.skuType = type;
        this.skus = skus;
        this.skuListener = responseListener;
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, list) ->
                main.post(() -> responseListener.onSkuDetailsResponse(billingResult, list)));
    }

    /**
     * Lists again the products last asked for
     */
    public void querySkuDetails() {
        if (billingClient != null && skus != null) {
            querySkuDetailsAsync(skuType, skus, skuListener);
        }
    }

    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, String obfuscatedAccountId) {
        if (billingClient == null || activity == null) {
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Hands the purchases Play still holds (bought but not yet consumed) to the listener
     */
    public void queryPurchases() {
        if (billingClient == null) {
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> main.post(() -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                onPurchasesUpdated(billingResult, list);
            }
        }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (list != null) {
            for (Purchase purchase : list) {
                if (!purchases.contains(purchase)) {
                    purchases.add(purchase);
                }
            }
        }
        if (listener != null) {
            // Play gives no list with a failure or a cancel; the listeners read one
            listener.onPurchasesUpdated(billingResult.getResponseCode(), list != null ? list : new ArrayList<>());
        }
    }

    public void consumePurchase(String purchaseToken) {
        if (billingClient == null) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(params, (billingResult, token) -> main.post(() -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                removePurchase(token);
            }
            if (listener != null) {
                listener.onConsumeFinished(token, billingResult);
            }
        }));
    }

    public void acknowledgePurchase(String purchaseToken) {
        if (billingClient == null) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(params, billingResult -> main.post(() -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                removePurchase(purchaseToken);
            }
        }));
    }

    /**
     * Consumes every purchase bought in this connection
     */
    public void consumePurchases() {
        for (Purchase purchase : new ArrayList<>(purchases)) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                consumePurchase(purchase.getPurchaseToken());
            }
        }
    }

    public void destroy() {
        listener = null;
        ready = false;
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        billingClient = null;
    }

    private void removePurchase(String purchaseToken) {
        for (Purchase purchase : new ArrayList<>(purchases)) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchases.remove(purchase);
            }
        }
    }

    public interface BillingListener {
        void startPurchaseFlow();

        void onConsumeFinished(String token, BillingResult result);

        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }
}
