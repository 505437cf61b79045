package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.swipe.SwipeHead;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.utils.EventCountDown;
import com.mingle.twine.utils.GlideApp;

import java.lang.ref.WeakReference;

/** A card in the Meet stack offering Plus on sale: the campaign's banner, the time left, Get now or Later. */
@Layout(R.layout.layout_sale_event_campaign_card)
public class SaleEventCampaignMeetCard {
    @View(R.id.riv_sale_event)
    ImageView rivSaleEvent;

    @View(R.id.tv_count_down)
    TextView tvCountDown;

    @View(R.id.btn_get_now)
    Button btnGetNow;

    private final SwipePlaceHolderView placeHolderView;
    private final SaleEventCampaign campaign;
    private final MeetCardCallback callback;
    private EventCountDown countDown;

    public SaleEventCampaignMeetCard(SwipePlaceHolderView placeHolderView, SaleEventCampaign campaign, MeetCardCallback callback) {
        this.placeHolderView = placeHolderView;
        this.campaign = campaign;
        this.callback = callback;
    }

    @Resolve
    void onResolve() {
        if (campaign == null) return;
        Context context = rivSaleEvent.getContext();
        GlideApp.with(context).load(campaign.getIconUrl()).into(rivSaleEvent);
        if (countDown != null) countDown.cancelTimer();
        countDown = new EventCountDown(new WeakReference<>(context), campaign.getEndDate(),
                () -> tvCountDown.setVisibility(android.view.View.GONE), tvCountDown,
                context.getString(R.string.tw_sale_event_sale_ends_in));
        countDown.start();
    }

    @Click(R.id.btn_get_now)
    void onGetNowClick() {
        Context context = placeHolderView.getContext();
        context.startActivity(PlusActivity.createIntent(context, "sale_event_card"));
    }

    @Click(R.id.tv_later)
    void skip() {
        placeHolderView.doSwipe(false);
    }

    @SwipeHead
    void onSwipeHead() {
        if (callback != null) callback.onCardEvent(null);
    }

    @SwipeIn
    void onSwipeIn() {
        if (countDown != null) countDown.cancelTimer();
    }

    @SwipeOut
    void onSwipeOut() {
        if (countDown != null) countDown.cancelTimer();
    }
}
