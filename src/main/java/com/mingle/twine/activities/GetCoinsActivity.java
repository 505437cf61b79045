/*
 * Shows the user's coin balance, offers five ways to earn free coins (upload a video, leave a
 * review, invite friends, watch a rewarded ad, finish a survey) and sells coin packs through Play
 * Billing. setupContent builds the views, maps the five reward rows into parallel arrays and
 * creates a BillingHelper. When billing calls startPurchaseFlow, a reactive chain resolves a
 * country code, fetches the server's coin packages for that country, asks the store for their
 * localized prices and renders one row per visible package. Reward rows follow the current user's
 * credit rules from UserSession and are refreshed on start and on event-bus events, with cooldown
 * countdowns for the ad and survey rows. Completed purchases that carry the user's hashed id are
 * logged, queued for server verification and consumed.
 */
package com.mingle.twine.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appodeal.ads.Appodeal;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.billing.BillingHelper;
import com.mingle.twine.databinding.ActivityGetCoinsBinding;
import com.mingle.twine.databinding.ViewPurchaseItemBinding;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.CreditRule;
import com.mingle.twine.models.FlurryLogPurchase;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.RewardPollfish;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.ReloadRewardSurveyEvent;
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.net.jobs.IapProcessJob;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DateUtils2;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.SchedulerProvider;
import com.mingle.twine.utils.survey.RewardSurveyManager;
import com.mingle.twine.dialogs.TopSheetNotificationDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class GetCoinsActivity extends BaseActivity2 implements BillingHelper.BillingListener {

    /**
     * Created once with the activity, initialised with rewardSurveyListener on every onResume and
     * released in onDestroy.
     */
    private final RewardSurveyManager rewardSurveyManager = new RewardSurveyManager();
    private static final String TAG = GetCoinsActivity.class.getSimpleName();


    /**
     * Five parallel arrays indexed by reward row: 0 upload video, 1 review, 2 invite, 3 rewarded
     * ad, 4 survey. initViews fills them, so they must be set before setButtonState or
     * setRowVisibility runs. refreshUserState in onStart relies on setupContent having run first.
     */
    private Button[] firstButtons;
    private Button[] secondButtons;
    private View[] horizontalViews;
    private View[] leftViews;
    private View[] rightViews;

    private ActivityGetCoinsBinding binding;
    /**
     * Server packages stored by queryInAppSkus; refreshPurchaseItems iterates them and
     * findProductById searches them.
     */
    private List<CreditProduct> creditProducts;
    /**
     * Store listing, replaced only when a query returns at least one entry, so an empty result
     * keeps the previous list.
     */
    private List<SkuDetails> skuDetailsList;
    private User user;
    /**
     * One timer is shared by the ad and survey countdowns, so starting either countdown cancels
     * whichever one is running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in startPurchaseFlow once billing is ready; until then purchaseSku logs the tap and
     * stops.
     */
    private boolean purchaseStarted;
    private BillingHelper billingHelper;
    /**
     * Read from EXTRA_FROM_SCREEN and stays null when the extra is absent; it is only passed to
     * analytics.
     */
    private String fromScreen;

    /**
     * buttonNine is row 0's claim button and is GONE once the upload bonus is claimed, so tapping
     * the row then does nothing.
     */
    private void onUploadVideoClicked() {
        if (binding.buttonNine.getVisibility() == View.VISIBLE) {
            startUploadFlow();
        }
    }

    /**
     * Unlike the other row actions, this one does not check its claim button's visibility, so it
     * opens even after the review bonus is claimed.
     */
    private void openReviewUs() {
        startActivity(new Intent(getApplicationContext(), ReviewUsActivity.class));
    }

    /**
     * updateRewardRules always makes row 2 claimable, so this check only blocks taps before the
     * credit rules have been applied.
     */
    private void openInviteFriends() {
        if (binding.buttonOne.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(getApplicationContext(), InviteFriendActivity.class));
        }
    }

    /**
     * Each row's whole panel and its claim button lead to the same action. The 300L argument is
     * passed to SafeClickListener, which then calls onViewClicked.
     */
    private final View.OnClickListener clickListener = new SafeClickListener(300L) {
        @Override
        public void onViewClicked(@Nullable View v) {
            if (v == binding.percentLayoutOne || v == binding.buttonOne) {
                openInviteFriends();
            } else if (v == binding.percentLayoutFive || v == binding.buttonNine) {
                onUploadVideoClicked();
            } else if (v == binding.percentLayoutTwo || v == binding.buttonThree) {
                openReviewUs();
            } else if (v == binding.percentLayoutThree || v == binding.buttonFive) {
                showAppodealAd();
            } else if (v == binding.percentLayoutFour || v == binding.buttonSeven) {
                showRewardSurvey();
            }
        }
    };

    private void showAppodealAd() {
        // buttonFive is visible only if canClaimVideo was true at the last refresh, and that check
        // also requires the ad to be loaded.
        if (binding.buttonFive.getVisibility() == View.VISIBLE) {
            // 128: rewarded video ad type
            Appodeal.show(this, 128);
            FlurryEventLogger.logWatchRewardedVideo();
        }
    }

    private void showRewardSurvey() {
        // buttonSeven is visible only if canClaimPollfish was true at the last refresh of row 4.
        if (binding.buttonSeven.getVisibility() == View.VISIBLE) {
            rewardSurveyManager.showSurvey();
        }
    }

    /**
     * Icons are picked by position in creditProducts. Index 0, 1 and 2 get small, medium and
     * large, and every later index reuses the large icon.
     */
    private final int[] purchaseIcons = {R.drawable.tw_ic_coins_small, R.drawable.tw_ic_coins_medium, R.drawable.tw_ic_coins_large};

    /**
     * Rebuilds the package list from scratch. Views are cleared first so repeated calls do not
     * stack duplicate rows, and a null product list leaves the list empty.
     */
    private void refreshPurchaseItems() {
        binding.linearLayoutThree.removeAllViews();
        if (creditProducts == null) {
            return;
        }
        for (int i = 0; i < creditProducts.size(); i++) {
            CreditProduct creditProduct = creditProducts.get(i);
            // Hidden products still use up an index, so the icon follows a product's place in the
            // server list, not its place on screen.
            if (creditProduct != null && creditProduct.isVisible()) {
                // The loading view is hidden as soon as any visible product is about to be shown.
                hideLoading();
                ViewPurchaseItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_purchase_item, binding.linearLayoutThree, false);
                // For example, i = 1 gives purchaseIcons[1 % 3], the medium icon, and i = 4 fails
                // i < 3 and gets the last, large icon.
                itemBinding.imgAvatar.setImageResource(i < purchaseIcons.length ? purchaseIcons[i % purchaseIcons.length] : purchaseIcons[purchaseIcons.length - 1]);
                SkuDetails skuDetails = findSkuDetails(creditProduct.getProductId(), skuDetailsList);
                // The store's localized price wins; the server's own price string is the fallback
                // when the store did not return this product.
                if (skuDetails != null) {
                    itemBinding.tvDistance.setText(skuDetails.getPrice());
                } else {
                    itemBinding.tvDistance.setText(creditProduct.getPrice());
                }
                itemBinding.tvName.setText(String.valueOf(creditProduct.getCoin()));
                itemBinding.tvAge.setVisibility(!TextUtils.isEmpty(creditProduct.getLabel()) ? View.VISIBLE : View.GONE);
                itemBinding.tvAge.setText(creditProduct.getLabel());
                // A product with an origin id shows that origin's store price struck through. If
                // the store did not return the origin, tvStatus keeps the visibility it was
                // inflated with.
                if (!TextUtils.isEmpty(creditProduct.getOriginProductId())) {
                    SkuDetails originSkuDetail = findSkuDetails(creditProduct.getOriginProductId(), skuDetailsList);
                    if (originSkuDetail != null) {
                        itemBinding.tvStatus.setPaintFlags(itemBinding.tvStatus.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        itemBinding.tvStatus.setVisibility(View.VISIBLE);
                        itemBinding.tvStatus.setText(originSkuDetail.getPrice());
                    }
                } else {
                    itemBinding.tvStatus.setVisibility(View.GONE);
                }
                itemBinding.tvDistance.setTag(creditProduct);
                // Only packages the store returned can be tapped, because launching a purchase
                // needs their SkuDetails.
                if (skuDetails != null) {
                    itemBinding.getRoot().setOnClickListener(v ->
                            onSkuClicked(skuDetails, v));
                }
                binding.linearLayoutThree.addView(itemBinding.getRoot());
            }
        }
    }

    /**
     * Callers pass the screen they came from; it ends up in the coin-package analytics events.
     */
    public static Intent newIntent(Context context, String from) {
        Intent intent = new Intent(context, GetCoinsActivity.class);
        intent.putExtra("EXTRA_FROM_SCREEN", from);
        return intent;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The binding must exist before setupToolbar and initViews touch its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_coins);
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromScreen = getIntent().getExtras().getString("EXTRA_FROM_SCREEN");
        }

        FlurryEventLogger.logCheckCoinPackageList(fromScreen);

        setupToolbar();
        this.user = UserSession.getInstance().getCurrentUser();
        initViews();
        // Billing is created last because its startPurchaseFlow callback reads user and starts the
        // package chain, which needs the views to be ready.
        initBilling();
    }

    /**
     * Linear scan with an exact, case-sensitive match that returns the first hit. It returns null
     * for a null or empty list, and a null productId throws when the list is not empty.
     */
    public SkuDetails findSkuDetails(String productId, List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            for (int idx = 0; idx < skuDetailsList.size(); idx++) {
                if (productId.equals(skuDetailsList.get(idx).getSku())) {
                    return skuDetailsList.get(idx);
                }
            }
        }
        return null;
    }

    /**
     * Row 4's cooldown: it does nothing without a user, a session survey reward or a next-survey
     * time. Parsing and timer failures are logged and the text is left unchanged.
     */
    private void startPollfishCountdown() {
        User user = UserSession.getInstance().getCurrentUser();
        RewardPollfish rewardPollfish = UserSession.getInstance().getRewardPollfish();
        if (user == null || rewardPollfish == null) {
            return;
        }

        String utcDateStr = user.getNextSurveyRewardableTimeUtc();
        if (TextUtils.isEmpty(utcDateStr)) {
            return;
        }

        try {
            Date utcDate = DateUtils2.parseUtcDate(utcDateStr);
            Date now = new Date();
            if (utcDate == null) {
                return;
            }
            // Milliseconds until the survey can be rewarded again. For example, a next time 2 h 30
            // min ahead gives 9,000,000; zero or less means it can be claimed now.
            long nextRewardDate = utcDate.getTime() - now.getTime();
            if (nextRewardDate <= 0) {
                // allow user to claim
                binding.textViewFour.setText(R.string.tw_reward_survey_benefit);
            } else {
                // The text is set at once, because the timer's first tick is not relied on; after
                // that it updates every 5000 ms.
                updatePollfishCountdown(nextRewardDate);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                countDownTimer = new CountDownTimer(nextRewardDate, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updatePollfishCountdown(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        // At the end of the cooldown the whole row is re-evaluated, which can
                        // switch it to claimable or start a new countdown.
                        refreshPollfishState();
                    }
                }.start();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Re-checks row 4 against the session's survey reward. Without one the row and its claim
     * button are hidden; with one the state is recomputed and the countdown restarted.
     */
    private void refreshPollfishState() {
        RewardPollfish rewardPollfish = UserSession.getInstance().getRewardPollfish();
        if (rewardPollfish != null) {
            setRowVisibility(4, true);
            setButtonState(4, canClaimPollfish());
            startPollfishCountdown();
        } else {
            setRowVisibility(4, false);
            setButtonState(4, false);
        }
    }

    /**
     * Row 3's cooldown, gated on a positive rule limit instead of a survey reward. Otherwise it
     * works like startPollfishCountdown.
     */
    private void startVideoCountdown() {
        User user = UserSession.getInstance().getCurrentUser();
        int ruleLimit = UserSession.getInstance().getRuleLimit();
        if (user == null || ruleLimit <= 0) {
            return;
        }

        String utcDateStr = user.getNextVideoRewardableTimeUtc();
        if (TextUtils.isEmpty(utcDateStr)) {
            return;
        }

        try {
            Date utcDate = DateUtils2.parseUtcDate(utcDateStr);
            Date now = new Date();
            if (utcDate == null) {
                return;
            }
            long nextRewardDate = utcDate.getTime() - now.getTime();
            if (nextRewardDate <= 0) {
                // allow user to claim
                binding.textViewThree.setText(R.string.tw_claim_now);
            } else {
                updateVideoCountdown(nextRewardDate);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                countDownTimer = new CountDownTimer(nextRewardDate, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks while the screen is not resumed are skipped, so the text stays
                        // stale until the next tick after resuming.
                        if (!isResumed()) {
                            return;
                        }
                        updateVideoCountdown(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        // When the timer ends, the row is re-evaluated, so the claim button
                        // appears only if an ad is loaded by then.
                        refreshVideoState();
                    }
                }.start();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Runs from onFinish and on ReloadRewardVideoEvent. A rule limit of zero or less hides the
     * row.
     */
    private void refreshVideoState() {
        int ruleLimit = UserSession.getInstance().getRuleLimit();
        if (ruleLimit > 0) {
            setRowVisibility(3, true);
            setButtonState(3, canClaimVideo());
            startVideoCountdown();
        } else {
            setRowVisibility(3, false);
            setButtonState(3, false);
        }
    }

    /**
     * Reloads the user from the session, shows the balance and applies the credit rule for the
     * user's group. It does nothing when the user or channel setting is missing, or before the
     * binding exists.
     */
    private void refreshUserState() {
        user = UserSession.getInstance().getCurrentUser();
        if (user == null || user.getChannelSetting() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        int credits = user.getCredits();
        binding.textViewOne.setText(String.valueOf(credits));

        if (user.getChannelSetting().getCreditRules() != null) {
            CreditRule rewardRule;
            // Users for whom isFemaleSeekingMen is true get the female rule set; everyone else
            // gets the others set.
            if (user.isFemaleSeekingMen()) {
                rewardRule = user.getChannelSetting().getCreditRules().getFemale();
            } else {
                rewardRule = user.getChannelSetting().getCreditRules().getOthers();
            }
            updateRewardRules(rewardRule, credits);
        }
    }

    /**
     * Formats the remaining time as whole hours plus leftover minutes. It skips updates while the
     * screen is not resumed.
     */
    private void updatePollfishCountdown(long millisUntilFinished) {
        if (!isResumed()) {
            return;
        }

        // For 9,000,000 ms, toHours gives 2 and toMinutes gives 150, and 150 minus 120 leaves 30,
        // so the format gets 2 and 30. Math.abs turns negative remaining times into positive
        // numbers.
        long nextRewardHours = Math.abs(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        long nextRewardMins = Math.abs(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit
                .HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
        String pleaseComeBack = getString(R.string.tw_please_come_back_in);
        // Anything under a minute, for example 40,000 ms, would show 0 and 0, so it is shown as 1
        // minute instead.
        if (nextRewardHours == 0 && nextRewardMins == 0) {
            nextRewardMins = 1;
        }
        binding.textViewFour.setText(String.format(Locale.US, pleaseComeBack, nextRewardHours, nextRewardMins));
    }

    /**
     * Same arithmetic as updatePollfishCountdown, for row 3. Here the resume check sits in the
     * timer's onTick and not in this method.
     */
    private void updateVideoCountdown(long millisUntilFinished) {
        long nextRewardHours = Math.abs(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        long nextRewardMins = Math.abs(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit
                .HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
        String pleaseComeBack = getString(R.string.tw_please_come_back_in);
        if (nextRewardHours == 0 && nextRewardMins == 0) {
            nextRewardMins = 1;
        }
        binding.textViewThree.setText(String.format(Locale.US, pleaseComeBack, nextRewardHours,
                nextRewardMins));
    }

    /**
     * When the reward can be claimed, the first button and divider are visible. Otherwise the
     * first button and divider are GONE and the second button is visible. The second button goes
     * INVISIBLE rather than GONE when claimable, so it keeps its layout space.
     */
    private void setButtonState(int idx, boolean canClaim) {
        firstButtons[idx].setVisibility(canClaim ? View.VISIBLE : View.GONE);
        secondButtons[idx].setVisibility(canClaim ? View.INVISIBLE : View.VISIBLE);
        horizontalViews[idx].setVisibility(canClaim ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or removes the row's left view and its right panel together.
     */
    private void setRowVisibility(int idx, boolean show) {
        leftViews[idx].setVisibility(show ? View.VISIBLE : View.GONE);
        rightViews[idx].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies one credit rule to all five rows and the limit banner; a null rule changes nothing.
     */
    private void updateRewardRules(CreditRule creditRule, int totalCredit) {
        if (creditRule == null) {
            return;
        }

        // Rows 0 and 1 have three states: a positive amount that has not been claimed is
        // claimable, a positive amount already claimed is shown but locked, and an amount of zero
        // or less hides the row. Boolean.TRUE.equals treats a null claimed flag as not claimed.
        if (creditRule.getUploadVideoCredits() > 0 && !Boolean.TRUE.equals(user.getUploadVideoBonusClaimed())) {
            setRowVisibility(0, true);
            setButtonState(0, true);
            binding.buttonNine.setText(String.valueOf(creditRule.getUploadVideoCredits()));
            binding.buttonTen.setText(String.valueOf(creditRule.getUploadVideoCredits()));
        } else if (creditRule.getUploadVideoCredits() > 0) {
            setRowVisibility(0, true);
            setButtonState(0, false);
            binding.buttonNine.setText(String.valueOf(creditRule.getUploadVideoCredits()));
            binding.buttonTen.setText(String.valueOf(creditRule.getUploadVideoCredits()));
        } else {
            setRowVisibility(0, false);
        }

        if (creditRule.getReviewCredits() > 0 && !Boolean.TRUE.equals(user.getReviewBonusClaimed())) {
            setRowVisibility(1, true);
            setButtonState(1, true);
            binding.buttonThree.setText(String.valueOf(creditRule.getReviewCredits()));
            binding.buttonFour.setText(String.valueOf(creditRule.getReviewCredits()));
        } else if (creditRule.getReviewCredits() > 0) {
            setRowVisibility(1, true);
            setButtonState(1, false);
            binding.buttonThree.setText(String.valueOf(creditRule.getReviewCredits()));
            binding.buttonFour.setText(String.valueOf(creditRule.getReviewCredits()));
        } else {
            setRowVisibility(1, false);
        }
        // default show
        setRowVisibility(2, true);
        setButtonState(2, true);
        binding.buttonOne.setText(String.valueOf(creditRule.getInviteFriendCredits()));
        binding.buttonTwo.setText(String.valueOf(creditRule.getInviteFriendCredits()));

        // Row 3 needs a reward-ad amount above zero. When the row is hidden, its button state is
        // left as it was.
        if (creditRule.getRewardAd() != null && creditRule.getRewardAd().getAmount() > 0) {
            binding.buttonFive.setText(String.valueOf(creditRule.getRewardAd().getAmount()));
            binding.buttonSix.setText(String.valueOf(creditRule.getRewardAd().getAmount()));

            setRowVisibility(3, true);
            setButtonState(3, canClaimVideo());
            startVideoCountdown();
        } else {
            setRowVisibility(3, false);
        }

        // The rule only decides whether row 4 appears; canClaimPollfish and the countdown read the
        // reward stored in the session.
        if (creditRule.getRewardPollfish() != null) {
            setRowVisibility(4, true);
            setButtonState(4, canClaimPollfish());
            startPollfishCountdown();
        } else {
            setRowVisibility(4, false);
        }

        // For example, with a limit of 100 and 120 credits, linearLayoutTwo is hidden and the
        // limit text is shown instead of the free-coin text.
        if (totalCredit >= creditRule.getLimit()) {
            binding.linearLayoutTwo.setVisibility(View.GONE);
            binding.textViewTwo.setText(R.string.tw_plus_get_limit_coin);
        } else {
            binding.linearLayoutTwo.setVisibility(View.VISIBLE);
            binding.textViewTwo.setText(R.string.tw_plus_get_free_coin);
        }
    }

    /**
     * The index order here sets the row numbering used everywhere else, so reordering these
     * assignments changes which view each row index controls.
     */
    private void initViews() {
        firstButtons = new Button[5];
        secondButtons = new Button[5];
        horizontalViews = new View[5];
        leftViews = new View[5];
        rightViews = new View[5];

        firstButtons[0] = binding.buttonNine;
        firstButtons[1] = binding.buttonThree;
        firstButtons[2] = binding.buttonOne;
        firstButtons[3] = binding.buttonFive;
        firstButtons[4] = binding.buttonSeven;
        secondButtons[0] = binding.buttonTen;
        secondButtons[1] = binding.buttonFour;
        secondButtons[2] = binding.buttonTwo;
        secondButtons[3] = binding.buttonSix;
        secondButtons[4] = binding.buttonEight;
        horizontalViews[0] = binding.viewTen;
        horizontalViews[1] = binding.viewSeven;
        horizontalViews[2] = binding.viewSix;
        horizontalViews[3] = binding.viewEight;
        horizontalViews[4] = binding.viewNine;
        leftViews[0] = binding.viewFive;
        leftViews[1] = binding.viewTwo;
        leftViews[2] = binding.viewOne;
        leftViews[3] = binding.viewThree;
        leftViews[4] = binding.viewFour;
        rightViews[0] = binding.percentLayoutFive;
        rightViews[1] = binding.percentLayoutTwo;
        rightViews[2] = binding.percentLayoutOne;
        rightViews[3] = binding.percentLayoutThree;
        rightViews[4] = binding.percentLayoutFour;

        binding.linearLayoutOne.setVisibility(View.VISIBLE);
        // Only the right panels and first buttons get the listener; the second buttons have no
        // click handler.
        binding.percentLayoutOne.setOnClickListener(clickListener);
        binding.buttonOne.setOnClickListener(clickListener);
        binding.percentLayoutFive.setOnClickListener(clickListener);
        binding.buttonNine.setOnClickListener(clickListener);
        binding.percentLayoutTwo.setOnClickListener(clickListener);
        binding.buttonThree.setOnClickListener(clickListener);
        binding.percentLayoutThree.setOnClickListener(clickListener);
        binding.buttonFive.setOnClickListener(clickListener);
        binding.percentLayoutFour.setOnClickListener(clickListener);
        binding.buttonSeven.setOnClickListener(clickListener);
    }

    /**
     * Fetches the server's coin packages for the country, then their in-app store details. Errors
     * are swallowed after the progress is dismissed, and the subscription is disposed at
     * ON_DESTROY.
     */
    private void loadRichPackages(String countryCode) {
        TwineRepository.getInstance().fetchRichPackages(countryCode, "coin")
                .flatMap(this::queryInAppSkus)
                .doOnEvent(this::onRichPackagesError)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle
                        .Event.ON_DESTROY)))
                .subscribe(this::onSkuDetailsLoaded, e -> {
                });
    }

    /**
     * Passed to doOnEvent, so it runs on success and on error alike and always dismisses the
     * progress.
     */
    private void onRichPackagesError(List<SkuDetails> skuDetails, Throwable e) throws Exception {
        dismissProgress();
    }

    /**
     * Stores the server list as a side effect, then asks the store for every visible product id
     * plus any origin id, so that refreshPurchaseItems can show both prices.
     */
    private Single<List<SkuDetails>> queryInAppSkus(List<CreditProduct> creditProducts) throws Exception {
        this.creditProducts = creditProducts;
        List<String> skus = new ArrayList<>();
        for (CreditProduct product : creditProducts) {
            if (product.isVisible()) {
                skus.add(product.getProductId());
                if (!TextUtils.isEmpty(product.getOriginProductId())) {
                    skus.add(product.getOriginProductId());
                }
            }
        }
        return querySkuDetailsSingle("inapp", skus);
    }

    /**
     * An empty or null store result leaves the screen as it was, because only this method calls
     * refreshPurchaseItems.
     */
    private void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) throws Exception {
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            this.skuDetailsList = skuDetailsList;
            refreshPurchaseItems();
        }
    }

    /**
     * Returns the stored country code at once when both it and a stored currency code are present.
     * Otherwise it queries the user's default package as a subscription, and an empty id list is
     * still sent when there is no default package.
     */
    private SingleSource querySubscriptionSkus(String countryCode) throws Exception {
        String currencyCode = AppPreferences2.getInstance().getGgPlayCurrency(this);
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(currencyCode)) {
            return Single.just(countryCode);
        }
        List<String> skus = new ArrayList<>();
        if (user != null && user.getDefaultRichPackage() != null && !TextUtils.isEmpty(user.getDefaultRichPackage().getProductId())) {
            skus.add(user.getDefaultRichPackage().getProductId());
        }
        return querySkuDetailsSingle("subs", skus).flatMap(skuDetails -> fallbackToInAppSkus(skus, skuDetails));
    }

    /**
     * An empty subscription result is retried as an in-app product with the same ids. Either
     * result is then turned into a country code.
     */
    private SingleSource fallbackToInAppSkus(List<String> skus, List<SkuDetails> skuDetails) throws Exception {
        if (com.google.android.gms.common.util.CollectionUtils.isEmpty(skuDetails)) {
            return querySkuDetailsSingle("inapp", skus).flatMap(this::resolveCurrencyCode);
        } else {
            return resolveCurrencyCode(skuDetails);
        }
    }

    /**
     * Ends the country-code chain on error, so loadRichPackages never runs and no packages are
     * shown.
     */
    private void onSkuError(Throwable e) throws Exception {
        dismissProgress();
    }

    /**
     * If the stored value is null, Single.fromCallable signals an error, which reaches onSkuError.
     */
    private String resolveActualCountryCode() throws Exception {
        return AppPreferences2.getInstance().getActualCountryCode(this);
    }

    /**
     * Bridges the BillingHelper callback to a single emission. A null list becomes an empty list,
     * the BillingResult is ignored, and only exceptions thrown while starting the query become
     * errors.
     */
    private void querySkuDetails(String type, List<String> skus, Observer<? super List<SkuDetails>> emitter) {
        try {
            billingHelper.querySkuDetailsAsync(type, skus, (result, skuDetails) -> {
                emitter.onNext(skuDetails == null ? Collections.emptyList() : skuDetails);
                emitter.onComplete();
            });
        } catch (Throwable ex) {
            emitter.onError(ex);
        }
    }

    private void onSkuClicked(SkuDetails skuDetails, View view) {
        purchaseSku(skuDetails);
    }

    private Single<List<SkuDetails>> querySkuDetailsSingle(String type, List<String> skus) {
        // Each subscription starts a new store query. Single.fromObservable takes the one list
        // that querySkuDetails emits before completing.
        return Single.fromObservable(emitter -> querySkuDetails(type, skus, emitter));
    }

    /**
     * Derives the country from the first SKU's currency and stores the currency, that country and
     * the SIM country. With no user or no SKUs it returns an empty string and stores nothing.
     */
    private Single<String> resolveCurrencyCode(List<SkuDetails> skuDetails) {
        if (user == null || com.google.android.gms.common.util.CollectionUtils.isEmpty(skuDetails)) {
            return Single.just("");
        }

        String googleCurrency = skuDetails.get(0).getPriceCurrencyCode();
        String googleCountry = CommonUtils.getSingleEntry(googleCurrency);
        // fallback if needed
        String simCountry = CommonUtils.getCountryCode(this);
        AppPreferences2.getInstance().setCurrencyInfo(TwineApplication.getInstance(), googleCurrency, googleCountry, simCountry);
        // The first non-empty value is used, in this order: the country from the currency, the SIM
        // country, then the user's profile country. If all three are empty, the currency-based
        // value is stored as it is.
        String actualCountryCode = googleCountry;
        if (TextUtils.isEmpty(actualCountryCode)) {
            if (!TextUtils.isEmpty(simCountry)) {
                actualCountryCode = simCountry;
            } else if (!TextUtils.isEmpty(user.getCountryCode())) {
                actualCountryCode = user.getCountryCode();
            }
        }

        AppPreferences2.getInstance().setActualCountryCode(this, actualCountryCode);
        return Single.just(actualCountryCode);
    }

    private Single<String> loadCountryBasedSkus() {
        // Reads the stored country code, refreshes it from the store when needed, and runs on the
        // threads set by SchedulerProvider.applySchedulers.
        return Single.fromCallable(this::resolveActualCountryCode)
                .flatMap(this::querySubscriptionSkus)
                .compose(SchedulerProvider.applySchedulers());
    }

    private void initBilling() {
        // Progress is shown until startPurchaseFlow fails, onSkuError runs or the package chain
        // ends in onRichPackagesError.
        showProgressSafe(true);
        billingHelper = new BillingHelper(getApplication(), this);
    }

    /**
     * Logs only the first SKU of the purchase, and only when its details were loaded on this
     * screen. Prices come in micros, so 4,990,000 is logged as 4.99 with a quantity of 1.
     */
    private void logPurchaseAnalytics(Purchase purchase) {
        if (purchase != null) {
            SkuDetails skuDetails = findSkuDetailsById(purchase.getSkus().get(0));
            if (skuDetails != null) {
                Map<String, String> params = new HashMap<>();
                params.put("type", skuDetails.getType());
                FlurryEventLogger.logPurchase(new FlurryLogPurchase(skuDetails.getTitle(), skuDetails.getSku(), 1, skuDetails.getPriceAmountMicros() / 1000000.0, skuDetails.getPriceCurrencyCode(), purchase.getOrderId(), params));
                FlurryEventLogger.logBuyCoinPackage(skuDetails.getSku());
            }
        }
    }

    /**
     * Case-insensitive match, unlike findSkuDetailsById, which is exact. Null entries and null ids
     * are skipped.
     */
    private CreditProduct findProductById(String skuId) {
        if (creditProducts != null) {
            for (CreditProduct p : creditProducts) {
                if (p != null && p.getProductId() != null && p.getProductId().equalsIgnoreCase(skuId)) {
                    return p;
                }
            }
        }
        return null;
    }

    private SkuDetails findSkuDetailsById(String skuId) {
        if (!TextUtils.isEmpty(skuId) && !CommonUtils.isNullOrEmpty(skuDetailsList)) {
            for (SkuDetails details : skuDetailsList) {
                if (skuId.equals(details.getSku())) {
                    return details;
                }
            }
        }
        return null;
    }

    /**
     * Sets tier2 to true only when the bought product uses tiered pricing; it never sets it to
     * false. Failures such as an empty SKU list are ignored.
     */
    private void updateTierStatus(Purchase purchase) {
        try {
            CreditProduct creditProduct = findProductById(purchase.getSkus().get(0));
            if (creditProduct != null && creditProduct.isTieredPricing()) {
                AppPreferences2.getInstance().setTier2(TwineApplication.getInstance(), creditProduct.isTieredPricing());
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Static and reads only the session. A missing next-survey time or a null parse result means
     * the survey can be claimed, a parse exception means it cannot, and a missing user or session
     * survey reward means it cannot.
     */
    public static boolean canClaimPollfish() {
        User user = UserSession.getInstance().getCurrentUser();
        RewardPollfish rewardPollfish = UserSession.getInstance().getRewardPollfish();
        if (user == null || rewardPollfish == null) {
            return false;
        }

        String utcDateStr = user.getNextSurveyRewardableTimeUtc();
        if (TextUtils.isEmpty(utcDateStr)) {
            return true;
        }

        try {
            Date utcDate = DateUtils2.parseUtcDate(utcDateStr);
            Date now = new Date();
            if (utcDate == null) {
                return true;
            }
            long nextRewardDate = utcDate.getTime() - now.getTime();
            return nextRewardDate <= 0;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * Same time rules as canClaimPollfish, plus a positive rule limit. Once the cooldown has
     * passed, it can be claimed only if a rewarded ad is already loaded.
     */
    public static boolean canClaimVideo() {
        User user = UserSession.getInstance().getCurrentUser();
        int ruleLimit = UserSession.getInstance().getRuleLimit();
        if (user == null || ruleLimit <= 0) {
            return false;
        }
        String utcDateStr = user.getNextVideoRewardableTimeUtc();
        if (TextUtils.isEmpty(utcDateStr)) {
            return true;
        }

        try {
            Date utcDate = DateUtils2.parseUtcDate(utcDateStr);
            Date now = new Date();
            if (utcDate == null) {
                return true;
            }
            long nextRewardDate = utcDate.getTime() - now.getTime();
            if (nextRewardDate <= 0) {
                // 128: rewarded video ad type
                return Appodeal.isLoaded(128);
            } else {
                return false;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * Hides the progress, then only logs. An empty token takes the success message and a non-empty
     * one the other message.
     */
    @Override
    public void onConsumeFinished(String token, BillingResult result) {
        hideProgress();
        if (billingHelper == null) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            ErrorLogger.debug(TAG, "Consumption successful. Provisioning.");
        } else {
            ErrorLogger.debug(TAG, "Consumption unsuccessful. Provisioning.");
        }
    }

    /**
     * The package check is logged even before billing is ready. The account id sent with the
     * purchase is the MD5 of the user id, which onPurchasesUpdated later compares.
     */
    public void purchaseSku(SkuDetails skuDetails) {
        if (skuDetails == null) {
            return;
        }
        FlurryEventLogger.logCheckCoinPackage(skuDetails.getSku(), fromScreen);

        if (!purchaseStarted) {
            return;
        }

        User user = UserSession.getInstance().getCurrentUser();
        if (billingHelper == null || user == null) {
            return;
        }

        billingHelper.launchPurchaseFlow(this, skuDetails, CommonUtils.md5(String.valueOf(user.getId())));
    }

    /**
     * Called by BillingHelper once it can sell. Without a helper or a user it only dismisses the
     * progress; with a user it resolves the country and then loads packages.
     */
    @Override
    public void startPurchaseFlow() {
        if (billingHelper == null) {
            dismissProgress();
            return;
        }
        purchaseStarted = true;
        user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            loadCountryBasedSkus()
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event
                            .ON_DESTROY)))
                    .subscribe(this::loadRichPackages, this::onSkuError);
        } else {
            dismissProgress();
        }
    }

    /**
     * A plain dialog with one OK button that just closes it.
     */
    void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(getString(R.string.tw_ok), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a waiting banner and queues the purchase for server verification. The country code is
     * the one resolveCurrencyCode stored.
     */
    public void submitIapTransaction(String billingName, String packageName, String productId, String orderId, String purchaseToken) {
        TopSheetNotificationDialog
                .showWithRightImage(getString(R.string.tw_plus_wait_verify), R.drawable.ic_validating,
                        null);
        IapTransaction transaction = new IapTransaction();
        transaction.setPackageName(packageName);
        transaction.setProductId(productId);
        transaction.setProductToken(purchaseToken);
        transaction.setType(billingName);
        transaction.setTransactionId(orderId);
        transaction.setCountryCode(AppPreferences2.getInstance().getActualCountryCode(this));
        IapProcessJob.enqueue(transaction);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (billingHelper == null || user == null || purchases == null) {
            return;
        }

        for (Purchase purchase : purchases) {
            if (responseCode == 0) {
                if (purchase == null) {
                    continue;
                }
                AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                updateTierStatus(purchase);

                if (accountIdentifiers != null && !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId()) && CommonUtils.md5(String.valueOf(user.getId()))
                        .equals
                                (accountIdentifiers.getObfuscatedAccountId())) {
                    // process purchase
                    logPurchaseAnalytics(purchase);
                    submitIapTransaction("consumable", purchase.getPackageName(), purchase.getSkus().get(0), purchase.getOrderId(), purchase.getPurchaseToken());
                    // Called once for each matching purchase, after the transaction has been
                    // queued.
                    billingHelper.consumePurchases();
                }
            } else {
                // The response code applies to the whole call, so the error branch handles the
                // first purchase and returns. With an empty list, nothing runs and the progress
                // stays visible.
                dismissProgress();
                // 1: purchase canceled by the user
                if (responseCode != 1) {
                    showPurchaseError(getString(R.string.tw_plus_error_purchasing) + responseCode);
                }
                FirebaseCrashlytics.getInstance().recordException(new Exception("Google billing purchase fail with error code: " + responseCode));
                return;
            }
        }
    }

    /**
     * Adds the error prefix to the message; callers already append the response code.
     */
    void showPurchaseError(String message) {
        showMessageDialog(getString(R.string.tw_error_with_colon) + message);
    }

    private void setupToolbar() {
        // Shows the up arrow and hides the title.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing billingHelper makes later billing callbacks such as onPurchasesUpdated,
        // onConsumeFinished and startPurchaseFlow return early.
        if (billingHelper != null) {
            billingHelper.destroy();
            billingHelper = null;
        }

        if (rewardSurveyManager != null) {
            rewardSurveyManager.release();
        }

        // Cancelling the timer stops ticks that would otherwise update this destroyed screen's
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Handled on the main thread because it updates views; it reloads the balance and every reward
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCreditsUpdatedEvent event) {
        refreshUserState();
    }

    /**
     * Re-checks only the rewarded-ad row and its countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadRewardVideoEvent event) {
        refreshVideoState();
    }

    /**
     * Re-checks only the survey row and its countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadRewardSurveyEvent event) {
        refreshPollfishState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the balance and rows match the session after returning from
        // another screen.
        refreshUserState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, each time with the same listener.
        rewardSurveyManager.init(this, rewardSurveyListener);
    }

    /**
     * Each survey outcome is shown as a long toast; none of them changes the reward rows, which
     * update through the event handlers.
     */
    private final RewardSurveyManager.RewardSurveyListener rewardSurveyListener = new RewardSurveyManager.RewardSurveyListener() {
        @Override
        public void onUserNotEligible() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_user_not_eligible), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNotAvailable() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_not_available), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onInitiating() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_is_initiating), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNotEligible() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_not_eligible), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCompleted() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_completed), Toast.LENGTH_LONG).show();
        }
    };

}
