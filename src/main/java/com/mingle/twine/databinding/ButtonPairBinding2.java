/*
 * Base binding that keeps a negative and a positive button for subclasses. The constructor
 * forwards the first three arguments to ViewDataBinding and stores only the two buttons.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding2 extends ViewDataBinding {

    /**
     * Declared nullable, so code that reads either button must handle a subclass passing null.
     */
    @Nullable
    public final Button negativeButton;

    @Nullable
    public final Button positiveButton;

    protected ButtonPairBinding2(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @Nullable Button negativeButton, @Nullable Button positiveButton, @Nullable TextView primaryText, @Nullable TextView secondaryText, @Nullable ImageView imageOne) {
        super(bindingComponent, root, localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }
}
