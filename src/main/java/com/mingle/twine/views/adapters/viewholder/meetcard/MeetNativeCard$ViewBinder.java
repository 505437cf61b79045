/*
 * Binds a MeetNativeCard to the native-ad layout for a list position that does not swipe, and
 * serves as the base of the load-more binder. bindViews stores the child views it finds on the
 * card. resolveView then lets the card fill them from its ad and register them. unbind clears
 * those view fields and the resolver when isNullable() allows it, while the click and position
 * hooks stay empty.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.mindorks.placeholderview.ViewBinder;
import com.mingle.UKCupid.R;

public class MeetNativeCard$ViewBinder extends ViewBinder<MeetNativeCard, View> {
    public MeetNativeCard$ViewBinder(MeetNativeCard resolver) {
        super(resolver, R.layout.layout_meet_new_native, true);
    }

    @Override
    protected void recycleView() {
        MeetNativeCard resolver = getResolver();
    }

    @Override
    protected void bindViews(MeetNativeCard holder, View view) {
        // Two field names differ from their ids: swipeLikeImage is looked up as btnLike and
        // swipeCloseImage as btnClose. The card hides both when it binds.
        holder.nativeAdsMasterView = (NativeAdView) view.findViewById(R.id.nativeAdsMasterView);
        holder.nativeProvider = (FrameLayout) view.findViewById(R.id.nativeProvider);
        holder.imageIcon = (NativeIconView) view.findViewById(R.id.imageIcon);
        holder.textAppName = (TextView) view.findViewById(R.id.textAppName);
        holder.nativeRatingBar = (RatingBar) view.findViewById(R.id.nativeRatingBar);
        holder.nativeBtnGo = (Button) view.findViewById(R.id.nativeBtnGo);
        holder.imageBackground = (NativeMediaView) view.findViewById(R.id.imageBackground);
        holder.textAppDescription = (TextView) view.findViewById(R.id.textAppDescription);
        holder.swipeLikeImage = (ImageView) view.findViewById(R.id.btnLike);
        holder.swipeCloseImage = (ImageView) view.findViewById(com.smaato.sdk.R.id.btnClose);
    }

    @Override
    protected void bindViewPosition(MeetNativeCard resolver, int position) {
    }

    @Override
    protected void resolveView(MeetNativeCard resolver) {
        // Delegates the ad binding to the card. With a null ad, the card only hides the like and
        // close images.
        resolver.onResolve();
    }

    @Override
    protected void bindClick(MeetNativeCard resolver, View viewHolder) {
    }

    @Override
    protected void bindLongClick(MeetNativeCard resolver, View viewHolder) {
    }

    @Override
    protected void unbind() {
        MeetNativeCard holder = getResolver();
        boolean isNullable = isNullable();
        // The fields are cleared only when a card is attached and isNullable() is true. Otherwise
        // both the fields and the resolver stay as they are.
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
