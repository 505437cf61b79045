package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.mingle.UKCupid.R;
import com.mingle.twine.adapters.PlusBenefitsAdapter;
import com.mingle.twine.billing.BillingHelper;
import com.mingle.twine.databinding.PaPackageBinding;
import com.mingle.twine.databinding.PhotoPagerBinding;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.User;
import com.mingle.twine.net.jobs.IapProcessJob;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The Plus (power account) offer: its benefits and the subscription packages sold through Google Play.
 */
public class PlusActivity extends BaseActivity2 implements BillingHelper.BillingListener {
    private static final String EXTRA_FROM_SCREEN = "EXTRA_FROM_SCREEN";

    private PhotoPagerBinding binding;
    private BillingHelper billingHelper;
    private final PackageAdapter packageAdapter = new PackageAdapter();
    private final List<CreditProduct> products = new ArrayList<>();

    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, PlusActivity.class);
        intent.putExtra(EXTRA_FROM_SCREEN, source);
        return intent;
    }

    private void setupBenefits() {
        PlusBenefitsAdapter benefitsAdapter = new PlusBenefitsAdapter(this);
        binding.photoPager.setAdapter(benefitsAdapter);
    }

    private String resolveCountryCode() {
        String countryCode = AppPreferences2.getInstance().getActualCountryCode(this);
        User user = UserSession.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(countryCode) && user != null) {
            countryCode = user.getCountryCode();
        }
        return countryCode;
    }

    private void onPackagesLoaded(List<CreditProduct> creditProducts) {
        products.clear();
        List<String> skus = new ArrayList<>();
        for (CreditProduct product : creditProducts) {
            if (product.isVisible()) {
                products.add(product);
                skus.add(product.getProductId());
            }
        }
        billingHelper.querySkuDetailsAsync("subs", skus, this::onSkuDetailsLoaded);
    }

    private void onSkuDetailsLoaded(BillingResult result, List<SkuDetails> skuDetailsList) {
        runOnUiThread(() -> {
            dismissProgress();
            packageAdapter.setItems(products, skuDetailsList);
        });
    }

    private void onPackagesError(Throwable throwable) {
        dismissProgress();
        CommonUtils.showHttpError(this, throwable, null);
    }

    private void purchase(SkuDetails skuDetails) {
        User user = UserSession.getInstance().getCurrentUser();
        if (billingHelper == null || user == null || skuDetails == null) {
            return;
        }
        billingHelper.launchPurchaseFlow(this, skuDetails, CommonUtils.md5(String.valueOf(user.getId())));
    }

    private void submitSubscription(Purchase purchase) {
        IapTransaction transaction = new IapTransaction();
        transaction.setPackageName(purchase.getPackageName());
        transaction.setProductId(purchase.getSkus().get(0));
        transaction.setProductToken(purchase.getPurchaseToken());
        transaction.setType(IapTransaction.TYPE_RECURRING);
        transaction.setCountryCode(resolveCountryCode());
        IapProcessJob.enqueue(transaction);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plus);
        setupBenefits();
        binding.leftImage.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(packageAdapter);
        showProgressSafe(true);
        billingHelper = new BillingHelper(getApplication(), this);
    }

    @Override
    public void startPurchaseFlow() {
        TwineRepository.getInstance().fetchRichPackages(resolveCountryCode(), "power_account")
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onPackagesLoaded, this::onPackagesError);
    }

    @Override
    public void onConsumeFinished(String token, BillingResult result) {
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        User user = UserSession.getInstance().getCurrentUser();
        if (responseCode != 0) {
            // 1: purchase canceled by the user
            if (responseCode != 1) {
                DialogUtils.showOkDialog(this, getString(R.string.tw_plus_error_purchasing) + responseCode, null);
            }
            return;
        }
        if (purchases == null || user == null) {
            return;
        }
        String accountId = CommonUtils.md5(String.valueOf(user.getId()));
        for (Purchase purchase : purchases) {
            AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
            if (identifiers != null && accountId.equals(identifiers.getObfuscatedAccountId())) {
                submitSubscription(purchase);
                billingHelper.acknowledgePurchase(purchase.getPurchaseToken());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (billingHelper != null) {
            billingHelper.destroy();
            billingHelper = null;
        }
        super.onDestroy();
    }

    private class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
        private final List<CreditProduct> items = new ArrayList<>();
        private final List<SkuDetails> details = new ArrayList<>();

        void setItems(List<CreditProduct> creditProducts, List<SkuDetails> skuDetailsList) {
            items.clear();
            details.clear();
            if (skuDetailsList != null) {
                for (CreditProduct product : creditProducts) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (product.getProductId().equals(skuDetails.getSku())) {
                            items.add(product);
                            details.add(skuDetails);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PaPackageBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.layout_pa_package, parent, false);
            return new PackageViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull PackageViewHolder holder, int position) {
            CreditProduct product = items.get(position);
            SkuDetails skuDetails = details.get(position);
            holder.binding.titleText.setText(!TextUtils.isEmpty(product.getLabel()) ? product.getLabel() : skuDetails.getTitle());
            holder.binding.descriptionText.setText(skuDetails.getPrice());
            holder.binding.getRoot().setOnClickListener(v -> purchase(skuDetails));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class PackageViewHolder extends RecyclerView.ViewHolder {
            final PaPackageBinding binding;

            PackageViewHolder(PaPackageBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
