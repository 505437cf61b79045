/*
 * Concrete binding for a layout rooted at a StickersKeyboardLayout, built on ConversationBinding.
 * It gathers the root and twenty-five id'd views into a 26-slot array and passes them to the
 * superclass, wrapping two ViewStubs in ViewStubProxy. The private constructor links
 * includeLoading and includeError to this binding, tags the root and schedules the first pass. A
 * binding pass clears dirtyFlags, then runs the pending bindings of whichever of the two includes
 * has already been inflated.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.sticker.widget.StickersKeyboardLayout;

public class ChatBinding extends ConversationBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id-to-slot table for mapBindings, using slots 1 to 25; slot 0 is reserved for the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.iv_background, 1);
        viewIds.put(R.id.rv_messages, 2);
        viewIds.put(R.id.vs_layout_matching, 3);
        viewIds.put(R.id.vs_layout_reminded, 4);
        viewIds.put(com.smaato.sdk.R.id.progressBar, 5);
        viewIds.put(R.id.touch_view, 6);
        viewIds.put(R.id.fabScrollBottom, 7);
        viewIds.put(R.id.layout_ice_breaker_content, 8);
        viewIds.put(R.id.layout_ice_breaker_name, 9);
        viewIds.put(R.id.tvTextIceBreakerName, 10);
        viewIds.put(R.id.imgArrow, 11);
        viewIds.put(R.id.recycler_ice_breaker, 12);
        viewIds.put(R.id.tv_new_message, 13);
        viewIds.put(R.id.layoutNotice, 14);
        viewIds.put(R.id.cv_power_account, 15);
        viewIds.put(R.id.tv_power_account, 16);
        viewIds.put(R.id.cvVerifyNotice, 17);
        viewIds.put(R.id.tvVerifyNotice, 18);
        viewIds.put(R.id.layoutReplyReminder, 19);
        viewIds.put(R.id.tvReplyReminderTitle, 20);
        viewIds.put(R.id.layoutSayHi, 21);
        viewIds.put(R.id.imageGiphy, 22);
        viewIds.put(R.id.inputbar_holder_frame, 23);
        viewIds.put(R.id.layout_disable, 24);
        viewIds.put(R.id.btn_unblock, 25);
    }

    /**
     * Starts with all bits set, so a pass is pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public ChatBinding(DataBindingComponent bindingComponent, View view) {
        // 26 slots: the root in slot 0 plus the 25 ids in viewIds. An id not present in the view
        // leaves a null slot.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // A ViewStubProxy has no binding until its stub is inflated, so the null check skips an
        // include that is not shown yet. When one is present, its pending bindings run now, inside
        // this pass.
        if (includeLoading.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(includeLoading.getBinding());
        }
        // Same check for the error include. The two are independent, so either, both or neither
        // may run.
        if (includeError.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(includeError.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets one pending bit; requestRebind schedules executeBindings, which clears it
            // again.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ChatBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 3 and 4 are ViewStubs, wrapped in ViewStubProxy so they can be inflated later.
        // Slot 0 must be a StickersKeyboardLayout or the cast throws.
        super(bindingComponent, view, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[25]
                , (androidx.cardview.widget.CardView) bindings[15]
                , (androidx.cardview.widget.CardView) bindings[17]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
                , (ImageView) bindings[22]
                , (ImageView) bindings[11]
                , (FrameLayout) bindings[23]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[24]
                , (RelativeLayout) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (FrameLayout) bindings[14]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[12]
                , (RecyclerView) bindings[2]
                , (StickersKeyboardLayout) bindings[0]
                , (View) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[16]
                , (TextView) bindings[20]
                , (TextView) bindings[10]
                , (TextView) bindings[18]
                , new ViewStubProxy((ViewStub) bindings[3])
                , new ViewStubProxy((ViewStub) bindings[4]));
        // Clears the tag that mapBindings used to locate the root view.
        this.stickersKeyboard.setTag(null);
        // Linked before either stub can inflate, so the inflated include is created with this
        // binding as its container and shares its component.
        includeLoading.setContainingBinding(this);
        includeError.setContainingBinding(this);
        // Registers this binding on the root view; invalidateAll then queues the first pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
}
