/*
 * Base binding shared by profile layouts. It holds text views, image views, three layouts, a
 * coordinator root, a progress bar, a badge, and caption and footer texts. The constructor
 * forwards the component, the root and the observed-field count to ViewDataBinding, and copies the
 * views into public final fields. barrierMiddle and layoutOne are accepted but not kept, and
 * subclasses pass the views their layout provides.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding {

    /**
     * Nullable fields hold null when a subclass passes null, so each use needs a check. Only
     * rootLayout, leftLayout and rightLayout are declared non-null.
     */
    @Nullable
    public final TextView primaryText;

    @Nullable
    public final TextView secondaryText;

    @Nullable
    public final TextView tertiaryText;

    @Nullable
    public final TextView quaternaryText;

    @Nullable
    public final ImageView imageOne;

    @Nullable
    public final ImageView imageTwo;

    @Nullable
    public final ImageView imageThree;

    @Nullable
    public final ImageView imageFour;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @Nullable
    public final CoordinatorLayout coordinatorRoot;

    @Nullable
    public final ProgressBar progressBar;

    @Nullable
    public final ImageView badgeImage;

    @Nullable
    public final TextView captionText;

    @Nullable
    public final TextView footerText;

    /**
     * Parameters are positional and many share a type, such as the four TextViews in a row. A
     * subclass that passes them in the wrong order still compiles but puts views in the wrong
     * fields.
     */
    protected ProfileBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @Nullable Barrier barrierMiddle, @Nullable TextView primaryText, @Nullable TextView secondaryText, @Nullable TextView tertiaryText, @Nullable TextView quaternaryText, @Nullable ImageView imageOne, @Nullable ImageView imageTwo, @Nullable ImageView imageThree, @Nullable ImageView imageFour, @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout leftLayout, @Nullable ConstraintLayout layoutOne, @NonNull LinearLayout rightLayout, @Nullable CoordinatorLayout coordinatorRoot, @Nullable ProgressBar progressBar, @Nullable ImageView badgeImage, @Nullable TextView captionText, @Nullable TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.rootLayout = rootLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.coordinatorRoot = coordinatorRoot;
        this.progressBar = progressBar;
        this.badgeImage = badgeImage;
        this.captionText = captionText;
        this.footerText = footerText;
    }
}
