package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play's in-app billing service (the Play Store's IInAppBillingService, a host this machine
 * lacks, not rebuilt). The Play Billing Library (com.android.billingclient:billing 4.0.0, the real one) binds it by
 * the intent com.android.vending.billing.InAppBillingService.BIND in package com.android.vending; the start harness
 * (AppRun) hands this binder to Robolectric for that bind. It speaks the service's binder protocol (the
 * transactions of IInAppBillingService.aidl) and answers:
 * - isBillingSupported: supported, for in-app products and subscriptions, at every API version asked;
 * - getSkuDetails: one product for each id asked, of the type asked, priced in pounds, more for more coins or days
 *   ({@link #price});
 * - getBuyIntent: the intent of Play's purchase screen, which answers as a user who does not pay: "user
 *   cancelled" ({@link #purchaseScreenResult});
 * - getPurchases, purchase history: what it holds, which is nothing; consume, acknowledge: item not owned.
 * Only a test's own call ({@link #payNextPurchase}) makes the purchase screen answer one purchase paid; it is held
 * until consumed. That purchase is signed with no key, so nothing trusts it: the server's verification answers it
 * unpaid.
 */
public final class BillingServiceStandIn extends Binder {
    private static final String PACKAGE = "com.android.vending";
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String SERVICE = "com.google.android.finsky.billing.iab.InAppBillingService";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";
    // IInAppBillingService's response codes
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    private final Context context;
    private boolean payNext;
    /** Paid purchases not yet consumed, by token, and their product types (only after a test's payNextPurchase). */
    private final Map<String, JSONObject> held = new LinkedHashMap<>();
    private final Map<String, String> heldTypes = new LinkedHashMap<>();

    public BillingServiceStandIn(Context context) {
        this.context = context;
    }

    /** The intent the library binds the service by. */
    public Intent bindIntent() {
        return new Intent(BIND_ACTION).setPackage(PACKAGE);
    }

    /** The service's component in the Play Store, which that intent resolves to. */
    public ComponentName component() {
        return new ComponentName(PACKAGE, SERVICE);
    }

    /** A test's own call: the purchase screen answers the next purchase paid. */
    public synchronized void payNextPurchase() {
        payNext = true;
    }

    /**
     * The price this store lists a product at: £0.99 to £19.99, fixed for each product id; higher for more of what
     * the id counts (the number in it: coins, or days of Plus).
     */
    public static String price(String sku) {
        return String.format(Locale.UK, "£%d.99", priceMicros(sku) / 1_000_000);
    }

    private static long priceMicros(String sku) {
        java.util.regex.Matcher amount = java.util.regex.Pattern.compile("\\d+").matcher(sku);
        long pounds = amount.find() ? Math.min(19, (long) Math.sqrt(Double.parseDouble(amount.group())))
                : Math.floorMod(sku.hashCode(), 20);
        return pounds * 1_000_000L + 990_000L;
    }

    /**
     * What Play's purchase screen, started with the buy intent this service gave, hands back to the library's
     * ProxyBillingActivity: the user leaves it without paying, unless a test asked for one paid purchase.
     */
    public synchronized Intent purchaseScreenResult(Intent screen) {
        Intent result = new Intent();
        if (!payNext) {
            result.putExtra("RESPONSE_CODE", USER_CANCELED);
            result.putExtra("DEBUG_MESSAGE", "User canceled the purchase");
            return result;
        }
        payNext = false;
        JSONObject purchase = new JSONObject();
        try {
            String token = UUID.randomUUID().toString();
            purchase.put("orderId", "GPA." + Math.abs(token.hashCode()));
            purchase.put("packageName", context.getPackageName());
            purchase.put("productId", screen.getStringExtra("sku"));
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", token);
            purchase.put("obfuscatedAccountId", screen.getStringExtra("accountId"));
            purchase.put("quantity", 1);
            purchase.put("acknowledged", false);
            held.put(token, purchase);
            heldTypes.put(token, screen.getStringExtra("type"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        result.putExtra("RESPONSE_CODE", OK);
        result.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
        result.putExtra("INAPP_DATA_SIGNATURE", "");
        return result;
    }

    /** The result code the purchase screen finishes with, for the answer it gives. */
    public int resultCode(Intent answer) {
        return answer.getIntExtra("RESPONSE_CODE", USER_CANCELED) == OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        String packageName = data.readString();
        switch (code) {
            case 1: // isBillingSupported(apiVersion, packageName, type)
            case 10: // isBillingSupportedExtraParams(..., extraParams)
                reply.writeNoException();
                reply.writeInt(OK);
                return true;
            case 2: // getSkuDetails(apiVersion, packageName, type, skusBundle)
            case 901: { // getSkuDetailsExtraParams(..., extraParams)
                String type = data.readString();
                Bundle asked = readBundle(data);
                writeBundle(reply, skuDetails(packageName, type, asked.getStringArrayList("ITEM_ID_LIST")));
                return true;
            }
            case 3: // getBuyIntent(apiVersion, packageName, sku, type, developerPayload)
            case 8: { // getBuyIntentExtraParams(..., extraParams)
                String sku = data.readString();
                String type = data.readString();
                data.readString();
                Bundle extra = code == 8 ? readBundle(data) : new Bundle();
                writeBundle(reply, buyIntent(sku, type, extra.getString("accountId")));
                return true;
            }
            case 4: // getPurchases(apiVersion, packageName, type, continuationToken)
            case 9: // getPurchaseHistory(..., extraParams)
            case 11: // getPurchasesExtraParams(..., extraParams)
                writeBundle(reply, purchases(data.readString()));
                return true;
            case 5: // consumePurchase(apiVersion, packageName, purchaseToken)
                reply.writeNoException();
                reply.writeInt(consume(data.readString()));
                return true;
            case 12: // consumePurchaseExtraParams(..., extraParams)
            case 902: { // acknowledgePurchaseExtraParams(..., extraParams)
                String token = data.readString();
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", code == 12 ? consume(token) : acknowledge(token));
                writeBundle(reply, answer);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private Bundle skuDetails(String packageName, String type, ArrayList<String> skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : new LinkedHashSet<>(skus)) {
            JSONObject json = new JSONObject();
            try {
                json.put("productId", sku);
                json.put("type", type);
                json.put("title", sku.replace('_', ' ') + " (" + packageName + ")");
                json.put("description", sku.replace('_', ' '));
                json.put("price", price(sku));
                json.put("price_amount_micros", priceMicros(sku));
                json.put("price_currency_code", "GBP");
                json.put("skuDetailsToken", UUID.randomUUID().toString());
                if ("subs".equals(type)) {
                    json.put("subscriptionPeriod", "P1M");
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            details.add(json.toString());
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    private Bundle buyIntent(String sku, String type, String accountId) {
        Intent screen = new Intent(PURCHASE_SCREEN).setPackage(PACKAGE)
                .putExtra("sku", sku).putExtra("type", type).putExtra("accountId", accountId);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, sku.hashCode(), screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    private synchronized Bundle purchases(String type) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : held.values()) {
            if (heldTypes.get(purchase.optString("purchaseToken")).equals(type)) {
                skus.add(purchase.optString("productId"));
                data.add(purchase.toString());
                signatures.add("");
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** A consumed purchase is held no longer. */
    private synchronized int consume(String token) {
        heldTypes.remove(token);
        return held.remove(token) != null ? OK : ITEM_NOT_OWNED;
    }

    private synchronized int acknowledge(String token) {
        JSONObject purchase = held.get(token);
        if (purchase == null) {
            return ITEM_NOT_OWNED;
        }
        try {
            purchase.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return OK;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }
}
