/*
 * Tab strip that lays a row of equally wide text tabs over a sliding highlight view. Construction
 * reads style attributes first and then builds the views, because setTexts uses the background,
 * height, colours and sizes those attributes set. A tab click or a setSelectedItem call animates
 * the highlight's x and width to that tab and recolours the texts; only clicks also notify the
 * listener. The textViews array, the highlight view and currentSelectedItem are shared between
 * these paths.
 */
package com.mingle.global.widgets;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mingle.global.AnimatedTabBarAttrs;
import com.mingle.global.Diagnostics;

public class AnimatedTabBarIndicator extends RelativeLayout implements View.OnClickListener {
    private Drawable background;
    private Drawable selectedBackround;
    private int animationDuration;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int viewHeight;
    private int currentSelectedItem;
    private OnTabSelected onTabSelected;
    private int textSize;
    private int minItemWidth;
    private CharSequence[] texts;
    private View animation;
    private TextView[] textViews;

    public AnimatedTabBarIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Each frame of the ValueAnimator in setSelectedItem writes its int into the highlight's
     * layout width, and re-applying the params triggers a new layout.
     */
    private void updateAnimationWidth(ValueAnimator animator) {
        int val = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = animation.getLayoutParams();
        layoutParams.width = val;
        animation.setLayoutParams(layoutParams);
    }

    private void getAttrs(AttributeSet attrSet) {
        // With no AttributeSet nothing is read, and every field keeps its default: null drawables
        // and 0 colours, sizes and duration.
        if (attrSet != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrSet, AnimatedTabBarAttrs.STYLEABLE);
            background = a.getDrawable(AnimatedTabBarAttrs.BACKGROUND);
            selectedBackround = a.getDrawable(AnimatedTabBarAttrs.SELECTED_BACKGROUND);
            selectedTextColor = a.getColor(AnimatedTabBarAttrs.SELECTED_TEXT_COLOR, 0);
            unselectedTextColor = a.getColor(AnimatedTabBarAttrs.UNSELECTED_TEXT_COLOR, 0);
            textSize = a.getDimensionPixelSize(AnimatedTabBarAttrs.TEXT_SIZE, 0);
            texts = a.getTextArray(AnimatedTabBarAttrs.TEXTS);
            viewHeight = a.getDimensionPixelSize(AnimatedTabBarAttrs.VIEW_HEIGHT, 0);
            minItemWidth = a.getDimensionPixelSize(AnimatedTabBarAttrs.MIN_ITEM_WIDTH, 0);
            animationDuration = a.getInt(AnimatedTabBarAttrs.ANIMATION_DURATION, 0);
            a.recycle();
        }
    }

    private void initView(Context context, AttributeSet attrSet) {
        // With no texts attribute, setTexts receives null and builds nothing.
        getAttrs(attrSet);
        setTexts(context, texts);
    }

    public int getCurrentSelectedItem() {
        return currentSelectedItem;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onClick(View v) {
        // The tag is the tab index stored by setTexts, hence the Integer cast.
        setSelectedItem((Integer) v.getTag());
        if (onTabSelected != null) {
            onTabSelected.onTabSelected((Integer) v.getTag());
        }
    }

    public AnimatedTabBarIndicator(Context context) {
        super(context);
        initView(context, null);
    }

    public AnimatedTabBarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setListener(OnTabSelected listener) {
        this.onTabSelected = listener;
    }

    /**
     * selectedItem must index into textViews, which exists only after setTexts ran with non-null
     * texts. All tabs share one width, so the width animation mostly keeps the width and the x
     * move is what shows; before the first layout getWidth is 0, so the width grows from 0.
     */
    public void setSelectedItem(int selectedItem) {
        this.currentSelectedItem = selectedItem;
        TextView curItem = textViews[selectedItem];
        animation.setVisibility(View.VISIBLE);
        animation.animate().x(curItem.getX()).setDuration(animationDuration).start();
        ValueAnimator animator = ValueAnimator.ofInt(animation.getWidth(), curItem.getWidth());
        animator.addUpdateListener(this::updateAnimationWidth);
        animator.setDuration(animationDuration);
        animator.start();
        // All tabs are reset to the unselected colour first, so the previous selection loses its
        // highlight colour.
        for (TextView textView : textViews) {
            textView.setTextColor(unselectedTextColor);
        }
        curItem.setTextColor(selectedTextColor);
    }

    public void setTexts(Context context, CharSequence[] texts) {
        if (texts != null) {
            this.texts = texts;
            // Rebuilding starts from an empty layout; the highlight is added first, so
            // RelativeLayout draws it beneath the tab row.
            removeAllViews();
            setBackground(background);
            RelativeLayout.LayoutParams animationParam = new LayoutParams(0, viewHeight);
            animation = new View(context);
            animation.setLayoutParams(animationParam);
            if (selectedBackround != null) {
                animation.setBackground(selectedBackround);
            }
            addView(animation);

            if (this.texts != null) {
                textViews = new TextView[this.texts.length];
                LinearLayout holder = new LinearLayout(context);
                RelativeLayout.LayoutParams holderParam = new LayoutParams(LayoutParams.WRAP_CONTENT, viewHeight);
                holder.setLayoutParams(holderParam);
                holder.setOrientation(LinearLayout.HORIZONTAL);
                int maxWidth = 0;
                for (int i = 0; i < this.texts.length; i++) {
                    // Inflated without a parent, so the layout file's own params are dropped and
                    // the ones passed to addView apply.
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(Diagnostics.TAB_ITEM_LAYOUT, null, false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setTextColor(unselectedTextColor);
                    textView.setText(this.texts[i]);
                    textView.setTag(i);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setOnClickListener(this);
                    if(minItemWidth != 0){
                        textView.setMinWidth(minItemWidth);
                    }
                    // Measuring with spec 0 (UNSPECIFIED) gives each tab its natural width, raised
                    // to minItemWidth when that is set.
                    textView.measure(0, 0);
                    int s = textView.getMeasuredWidth();
                    // Keeps the widest natural width: tabs of 120, 180 and 150 px all get 180 px.
                    if (maxWidth < s) {
                        maxWidth = s;
                    }
                    textViews[i] = textView;
                }
                for (TextView textView : textViews) {
                    holder.addView(textView, new LinearLayout.LayoutParams(maxWidth, viewHeight));
                }
                addView(holder);

                for (TextView textView : textViews) {
                    textView.setTextColor(unselectedTextColor);
                }
                // The first tab starts selected, matching the highlight at x 0; texts must hold at
                // least one entry for this index.
                textViews[0].setTextColor(selectedTextColor);

                animationParam.width = maxWidth;
                animation.setLayoutParams(animationParam);
            }
        }
    }

    public interface OnTabSelected {
        void onTabSelected(int position);
    }
}
