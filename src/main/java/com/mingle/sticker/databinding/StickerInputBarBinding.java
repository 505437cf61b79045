/*
 * Abstract binding that exposes the StickerInputBar widget of the layout it inflates, with static
 * inflate helpers that delegate to the data-binding runtime.
 */
package com.mingle.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.sticker.widget.StickerInputBar;

public abstract class StickerInputBarBinding extends ViewDataBinding {

    public final StickerInputBar stickerInputBar;

    protected StickerInputBarBinding( Object bindingComponent, View root, int localFieldCount ,
            StickerInputBar stickerInputBar
         ) {
        super(bindingComponent, root, localFieldCount);
        this.stickerInputBar = stickerInputBar;
    }
    /**
     * Uses the app's default binding component; the cast in the overload below holds only while
     * R.layout.sticker_holder_fragment generates this binding class.
     */
    public static StickerInputBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StickerInputBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (StickerInputBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sticker_holder_fragment, root, attachToRoot, bindingComponent);
    }
}
