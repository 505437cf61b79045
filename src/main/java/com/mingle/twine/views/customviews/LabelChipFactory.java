package com.mingle.twine.views.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mingle.UKCupid.R;
import com.mingle.twine.models.Label;
import com.mingle.twine.utils.DimensionUtils;

/** Makes the chips that show a member's profile labels (tags). */
public final class LabelChipFactory {
    private LabelChipFactory() {
    }

    /** A label chip (view_suggest_tag_token) on the given background (0: the layout's own) in the given text color. */
    public static View createChip(Context context, Label label, int backgroundRes, int textColorRes) {
        View chip = LayoutInflater.from(context).inflate(R.layout.view_suggest_tag_token, null, false);
        TextView text = chip.findViewById(R.id.tvTag);
        text.setText(label.getName());
        text.setTextColor(ContextCompat.getColor(context, textColorRes));
        if (backgroundRes != 0) chip.setBackgroundResource(backgroundRes);
        chip.setLayoutParams(chipLayoutParams(context));
        return chip;
    }

    /** A chosen label (view_tag_token): its name and a remove icon. */
    public static View createSelectedLabelView(Context context, Label label) {
        View chip = LayoutInflater.from(context).inflate(R.layout.view_tag_token, null, false);
        TextView text = chip.findViewById(R.id.tvTag);
        text.setText(label.getName());
        chip.setLayoutParams(chipLayoutParams(context));
        return chip;
    }

    private static ViewGroup.MarginLayoutParams chipLayoutParams(Context context) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DimensionUtils.dpToPx(context, 4);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
