/*
 * Binds a layout whose root is a constraint layout holding a WebView and a progress bar. The
 * constructor maps three slots and hands both views to WebViewBinding. It then clears the root's
 * mapping tag, tags the root for lookup and requests the first rebind. Nothing is bound by
 * variables, so each binding pass just clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.smaato.sdk.R;

public class WebViewBinding2 extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids come from the imported R class; slot 0 is the root, so these two fill slots 1
        // and 2 and mapBindings is sized 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public WebViewBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }
    private WebViewBinding2(DataBindingComponent component, View view, Object[] os) {
        // The progress bar at slot 2 is passed before the WebView at slot 1, matching the
        // superclass parameter order.
        super(component, view, 0
                , (ProgressBar) os[2]
                , (WebView) os[1]
                );
        this.mboundView0 = (ConstraintLayout) os[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set before requestRebind, so hasPendingBindings already reports true while the
                // pass is scheduled.
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
