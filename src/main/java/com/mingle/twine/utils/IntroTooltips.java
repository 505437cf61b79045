/*
 * Builds three preconfigured tooltip overlays that point at a target view, each with the same
 * inflated description layout of a text and an OK button. Each factory needs an Activity context
 * for its layout inflater and returns null otherwise. The caller receives the configured overlay,
 * which is set to close on an outside touch. The variants differ in text, hole shape, margins,
 * gravity, line length and how the OK button and action callback are wired.
 */
package com.mingle.twine.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingle.UKCupid.R;
import com.mingle.global.token.DensityUtils;
import com.mingle.global.widgets.tooltip.TooltipActionListener;
import com.mingle.twine.tooltip.TooltipOverlayView;

public class IntroTooltips {

    /**
     * Rectangular hole with the description below the target, a 40 dp connecting line and a
     * centered pointer image. The caller's action listener is handed to the overlay unchanged.
     */
    public static TooltipOverlayView createBlockDeleteTooltip(Context context, View targetView, TooltipActionListener tooltipActionListener) {
        if (context instanceof Activity) {
            TooltipOverlayView tooltipOverlayView = new TooltipOverlayView(context);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflating with a null parent drops the root's XML layout params.
            View viewDescription = inflater.inflate(R.layout.view_introduce_description, null);
            TextView tvIntroduce = viewDescription.findViewById(R.id.tv_introduction);
            LinearLayout btnOK = viewDescription.findViewById(R.id.btn_ok);
            tvIntroduce.setText(context.getString(R.string.tw_introduction_block_delete));
            // The lambda captures the overlay being built, so the button dismisses this same
            // tooltip and does nothing else.
            btnOK.setOnClickListener(v -> tooltipOverlayView.dismissWithAnimation());

            tooltipOverlayView.setTargetView(targetView);
            tooltipOverlayView.setDescriptionView(viewDescription);
            tooltipOverlayView.setDescriptionMargin((int) DensityUtils.dpToPx(context, 5));
            tooltipOverlayView.setHoleStyle(TooltipOverlayView.HoleStyle.Rectangle);
            tooltipOverlayView.setDescriptionGravity(Gravity.BOTTOM);
            tooltipOverlayView.setConnectedLineLength((int) DensityUtils.dpToPx(context, 40));
            tooltipOverlayView.setPointerResourceId(R.drawable.tw_ic_tooltip_pointer);
            tooltipOverlayView.setPointerGravity(Gravity.CENTER);
            tooltipOverlayView.setIsAllowClickOnTargetView(false);
            tooltipOverlayView.setTooltipActionListener(tooltipActionListener);
            tooltipOverlayView.setCanceledOnTouchOutside(true);
            return tooltipOverlayView;
        }

        return null;
    }

    /**
     * Circle hole with no padding and a 1 dp border, with the description above the target, a
     * visible 40 dp line and a 12 dp margin. No pointer image is set, and the OK button only
     * dismisses.
     */
    public static TooltipOverlayView createAutoDeleteTooltip(Context context, View targetView, TooltipActionListener tooltipActionListener) {
        if (context instanceof Activity) {
            TooltipOverlayView tooltipOverlayView = new TooltipOverlayView(context);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View viewDescription = inflater.inflate(R.layout.view_introduce_description, null);
            TextView tvIntroduce = viewDescription.findViewById(R.id.tv_introduction);
            LinearLayout btnOK = viewDescription.findViewById(R.id.btn_ok);
            tvIntroduce.setText(context.getString(R.string.tw_auto_delete_tooltip));
            btnOK.setOnClickListener(v -> tooltipOverlayView.dismissWithAnimation());

            tooltipOverlayView.setTargetView(targetView);
            tooltipOverlayView.setDescriptionView(viewDescription);
            tooltipOverlayView.setDescriptionMargin((int) DensityUtils.dpToPx(context, 12));
            tooltipOverlayView.setHoleStyle(TooltipOverlayView.HoleStyle.Circle);
            tooltipOverlayView.setHolePadding(0);
            tooltipOverlayView.setHoleBorderWidth((int) DensityUtils.dpToPx(context, 1));
            tooltipOverlayView.setDescriptionGravity(Gravity.TOP);
            tooltipOverlayView.setConnectedLineVisibility(View.VISIBLE);
            tooltipOverlayView.setConnectedLineLength((int) DensityUtils.dpToPx(context, 40));
            tooltipOverlayView.setIsAllowClickOnTargetView(false);
            tooltipOverlayView.setTooltipActionListener(tooltipActionListener);
            tooltipOverlayView.setCanceledOnTouchOutside(true);
            return tooltipOverlayView;
        }

        return null;
    }

    /**
     * Circle hole with 2 dp padding and the description above the target on a 30 dp line. Unlike
     * the other two factories, it takes a click listener rather than an action listener and routes
     * both the OK button and the overlay action to it.
     */
    public static TooltipOverlayView createWhoOnlineTooltip(Context context, View targetView, View.OnClickListener onClickOkListener) {
        if (context instanceof Activity) {
            TooltipOverlayView tooltipOverlayView = new TooltipOverlayView(context);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View viewDescription = inflater.inflate(R.layout.view_introduce_description, null);
            TextView tvIntroduce = viewDescription.findViewById(R.id.tv_introduction);
            View btnOK = viewDescription.findViewById(R.id.btn_ok);
            tvIntroduce.setText(context.getString(R.string.tw_checkout_who_online_message));
            // Runs the caller's listener with the button view before the overlay starts
            // dismissing; a null listener just dismisses.
            btnOK.setOnClickListener(view -> {
                if (onClickOkListener != null)
                    onClickOkListener.onClick(view);
                tooltipOverlayView.dismissWithAnimation();
            });

            tooltipOverlayView.setTargetView(targetView);
            tooltipOverlayView.setDescriptionView(viewDescription);
            tooltipOverlayView.setDescriptionMargin((int) DensityUtils.dpToPx(context, 4));
            tooltipOverlayView.setHoleStyle(TooltipOverlayView.HoleStyle.Circle);
            tooltipOverlayView.setHolePadding((int) DensityUtils.dpToPx(context, 2));
            tooltipOverlayView.setHoleBorderWidth((int) DensityUtils.dpToPx(context, 1));
            tooltipOverlayView.setDescriptionGravity(Gravity.TOP);
            tooltipOverlayView.setConnectedLineVisibility(View.VISIBLE);
            tooltipOverlayView.setConnectedLineLength((int) DensityUtils.dpToPx(context, 30));
            tooltipOverlayView.setIsAllowClickOnTargetView(false);
            // The overlay's action callback has no view to pass, so the listener receives null and
            // must accept a null argument.
            tooltipOverlayView.setTooltipActionListener(() -> {
                if (onClickOkListener != null)
                    onClickOkListener.onClick(null);
            });
            tooltipOverlayView.setCanceledOnTouchOutside(true);
            return tooltipOverlayView;
        }

        return null;
    }

}
