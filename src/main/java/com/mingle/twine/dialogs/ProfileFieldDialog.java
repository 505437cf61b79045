/*
 * Base for the single-field profile prompts. It hands instances restored from saved state back to
 * NavigationQueue, removes itself from the queue on dismiss, and holds the ProfileFieldListener
 * that each subclass calls with its field id of 0, 1 or 2.
 */
package com.mingle.twine.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.mingle.twine.utils.NavigationQueue;

public abstract class ProfileFieldDialog extends RxDialogFragment {
    protected ProfileFieldListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            NavigationQueue.getInstance().pushOrShow(this, false);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Removes this dialog from the queue before super so the next queued item can follow.
        NavigationQueue.getInstance().removeAndAdvance(this);
        super.onDismiss(dialog);
    }

    public void setListener(ProfileFieldListener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses call onFieldSaved with the trimmed text, skip for their cancel control, and
     * onFieldLater for their close control.
     */
    public interface ProfileFieldListener {
        void onFieldSaved(int id, String value);

        void onFieldLater(int id);

        void skip(int id);
    }
}
