/*
 * Binds an email and password editing screen to the view fields of its FragmentLoginBinding
 * parent. The screen has a background, a back row, a title, two text-input layouts with their edit
 * texts, an error icon, a forgot-password link, and save and cancel buttons, all inside a
 * scroll-view root. The public constructor collects the thirteen views with mapBindings. The
 * private constructor casts each slot in the parent's parameter order. No variables or expressions
 * are bound, so the dirty flag alone records whether a rebind is pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public class EditEmailPasswordBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(R.id.ivBackground, 1);
        VIEW_ID_MAP.put(R.id.layoutBack, 2);
        VIEW_ID_MAP.put(R.id.ivBackArrow, 3);
        // The title view's id comes from the Facebook library's R class rather than the app's.
        // This entry therefore compiles only while that library's resources are on the build path.
        VIEW_ID_MAP.put(com.facebook.R.id.title, 4);
        VIEW_ID_MAP.put(R.id.textLayoutEmail, 5);
        VIEW_ID_MAP.put(R.id.etEmail, 6);
        VIEW_ID_MAP.put(R.id.ivError, 7);
        VIEW_ID_MAP.put(R.id.textLayoutPassword, 8);
        VIEW_ID_MAP.put(R.id.etPassword, 9);
        VIEW_ID_MAP.put(R.id.tvForgotPassword, 10);
        VIEW_ID_MAP.put(R.id.btnSave, 11);
        // Twelve ids fill slots 1 to 12, and slot 0 is the root, so mapBindings is asked for 13
        // slots.
        VIEW_ID_MAP.put(R.id.btnCancel, 12);
    }

    /**
     * All bits start set; executeBindings resets it to 0, and invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Constructor
     */
    public EditEmailPasswordBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // If a view with one of the mapped ids is absent from the layout, its slot stays null, and
        // the parent receives null for a parameter marked @NonNull.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, NO_INCLUDES, VIEW_ID_MAP));
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        return false;
    }

    private EditEmailPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                         Object[] objects) {
        // Buttons come first with cancel (slot 12) before save (slot 11). The edit texts follow as
        // email (6) then password (9), and slot 0 the ScrollView goes to the parameter exposed as
        // scrollView.
        super(bindingComponent, root, 0,
                (Button) objects[12],
                (Button) objects[11],
                (TextInputEditText) objects[6],
                (TextInputEditText) objects[9],
                (ImageView) objects[3],
                (ImageView) objects[1],
                (ImageView) objects[7],
                (RelativeLayout) objects[2],
                (ScrollView) objects[0],
                (TextInputLayout) objects[5],
                (TextInputLayout) objects[8],
                (TextView) objects[4],
                (TextView) objects[10]
        );
        // Clears the tag on the scroll-view root, and setRootTag then stores this binding on the
        // root view.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any variable id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
