/*
 * Confirmation dialog configured through a nested Builder rather than an arguments bundle. build()
 * passes the builder to a private constructor that copies the title, message, cancel-button flag
 * and both listeners into fields. Nothing goes into arguments, so an instance recreated by the
 * system through the public no-arg constructor has null texts, the positive button hidden and no
 * listeners. Every click dismisses, with state loss allowed.
 */
package com.mingle.twine.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.TwoButtonDialogBinding;

/**
 * Lint flags fragments with a non-default constructor; this silences that check for the private
 * Builder constructor.
 */
@SuppressLint("ValidFragment")
public class FreeChatConfirmDialog extends RxDialogFragment implements View.OnClickListener {

    private TwoButtonDialogBinding binding;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private CharSequence title;
    private CharSequence message;
    private boolean showCancelButton;

    @Override
    public void onClick(final View v) {
        if (v == binding.negativeButton) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (v == binding.positiveButton) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_free_chat_confirm, container, false);

        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);

        // A null or empty title is hidden; otherwise only the text is set and the visibility stays
        // as the layout defines it.
        if (TextUtils.isEmpty(title)) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setText(title);
        }

        // Set unconditionally; a null message leaves the view empty but visible.
        binding.messageText.setText(message);
        // positiveButton is the view governed by showCancelButton; the Builder's default of false
        // removes it from the layout.
        binding.positiveButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);

        return binding.getRoot();
    }

    /**
     * Fields start as null or false, and each setter returns the builder so calls can be chained
     * before build().
     */
    public static final class Builder {
        private CharSequence title;
        private CharSequence message;
        private boolean showCancelButton;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;

        public Builder() {
        }

        public FreeChatConfirmDialog build() {
            return new FreeChatConfirmDialog(this);
        }

        public Builder setCancelListener(View.OnClickListener val) {
            cancelListener = val;
            return this;
        }

        public Builder setShowCancelButton(boolean val) {
            showCancelButton = val;
            return this;
        }

        public Builder setMessage(CharSequence val) {
            message = val;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener val) {
            confirmListener = val;
            return this;
        }

        public Builder setTitle(CharSequence val) {
            title = val;
            return this;
        }
    }

    /**
     * The public no-arg constructor lets the framework re-instantiate the fragment after process
     * death or a configuration change.
     */
    public FreeChatConfirmDialog() {
    }

    private FreeChatConfirmDialog(Builder builder) {
        title = builder.title;
        message = builder.message;
        showCancelButton = builder.showCancelButton;
        confirmListener = builder.confirmListener;
        cancelListener = builder.cancelListener;
    }
}
