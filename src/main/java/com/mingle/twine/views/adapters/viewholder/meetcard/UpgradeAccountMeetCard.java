package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.content.Context;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.swipe.SwipeHead;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.PlusActivity;

/** A card in the Meet stack inviting the member to upgrade to Plus, or to go on (Later). */
@Layout(R.layout.views_upgrade_account_meet_card)
public class UpgradeAccountMeetCard {
    private final SwipePlaceHolderView placeHolderView;
    private final MeetCardCallback callback;

    public UpgradeAccountMeetCard(SwipePlaceHolderView placeHolderView, MeetCardCallback callback) {
        this.placeHolderView = placeHolderView;
        this.callback = callback;
    }

    @Click(R.id.btn_yes)
    void onUpgradeClick() {
        Context context = placeHolderView.getContext();
        context.startActivity(PlusActivity.createIntent(context, "meet_card"));
    }

    @Click(R.id.btn_no)
    void onLaterClick() {
        placeHolderView.doSwipe(false);
    }

    @SwipeHead
    void onSwipeHead() {
        if (callback != null) callback.onCardEvent(null);
    }
}
