/*
 * Binds a MeetNativeCard to the native-ad card layout inside a plain, non-directional swipe deck.
 * The hooks that do work follow three paths. bindViews stores the inflated child views on the
 * card, resolveView asks the card to fill them from its NativeAd, and bindSwipeHead tells the card
 * it has reached the top of the deck. unbind clears those same view fields and the resolver when
 * isNullable() permits. Every other swipe and click hook is left empty.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mingle.UKCupid.R;

public class MeetNativeCard$SwipeViewBinder extends SwipeViewBinder<MeetNativeCard, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    public MeetNativeCard$SwipeViewBinder(MeetNativeCard resolver) {
        super(resolver, R.layout.layout_meet_new_native, true);
    }

    @Override
    protected void recycleView() {
        MeetNativeCard resolver = getResolver();
    }

    @Override
    protected void bindViews(MeetNativeCard holder, SwipePlaceHolderView.FrameView viewHolder) {
        // Each lookup is unchecked. An id that is absent from the layout yields a null field, and
        // the card's binding guards against that view by view.
        holder.nativeAdsMasterView = (NativeAdView) viewHolder.findViewById(R.id.nativeAdsMasterView);
        holder.nativeProvider = (FrameLayout) viewHolder.findViewById(R.id.nativeProvider);
        holder.imageIcon = (NativeIconView) viewHolder.findViewById(R.id.imageIcon);
        holder.textAppName = (TextView) viewHolder.findViewById(R.id.textAppName);
        holder.nativeRatingBar = (RatingBar) viewHolder.findViewById(R.id.nativeRatingBar);
        holder.nativeBtnGo = (Button) viewHolder.findViewById(R.id.nativeBtnGo);
        holder.imageBackground = (NativeMediaView) viewHolder.findViewById(R.id.imageBackground);
        holder.textAppDescription = (TextView) viewHolder.findViewById(R.id.textAppDescription);
        holder.swipeLikeImage = (ImageView) viewHolder.findViewById(R.id.btnLike);
        holder.swipeCloseImage = (ImageView) viewHolder.findViewById(com.smaato.sdk.R.id.btnClose);
    }

    @Override
    protected void bindViewPosition(MeetNativeCard resolver, int position) {
    }

    @Override
    protected void resolveView(MeetNativeCard resolver) {
        // The card binds its ad only through this call. The empty swipe-in and swipe-out hooks
        // never rebind it.
        resolver.onResolve();
    }

    @Override
    protected void bindSwipeIn(MeetNativeCard resolver, boolean state) {
    }

    @Override
    protected void bindSwipeOut(MeetNativeCard resolver, boolean state) {
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView viewHolder) {
    }

    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void bindSwipeCancelState() {
    }

    @Override
    protected void bindSwipeHead(MeetNativeCard resolver) {
        // The card forwards this to its callback as an event with a null argument, but only if a
        // callback was given.
        resolver.onSwipeHead();
    }

    @Override
    protected void bindClick(MeetNativeCard resolver, SwipePlaceHolderView.FrameView viewHolder) {
    }

    @Override
    protected void bindLongClick(MeetNativeCard resolver, SwipePlaceHolderView.FrameView viewHolder) {
    }

    @Override
    protected void unbind() {
        MeetNativeCard holder = getResolver();
        boolean isNullable = isNullable();
        // Nothing is cleared unless the binder still has a card and is also marked nullable.
        // Otherwise the card keeps its views and the binder keeps its resolver.
        if (holder != null && isNullable) {
            holder.nativeAdsMasterView = null;
            holder.nativeProvider = null;
            holder.imageIcon = null;
            holder.textAppName = null;
            holder.nativeRatingBar = null;
            holder.nativeBtnGo = null;
            holder.imageBackground = null;
            holder.textAppDescription = null;
            holder.swipeLikeImage = null;
            holder.swipeCloseImage = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
