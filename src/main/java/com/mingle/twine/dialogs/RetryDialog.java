/*
 * Error dialog with a retry button and an optional cancel button. Five settings go into arguments,
 * and onCreate reads them with defaults: a tw_retry label, the cancel button shown, and
 * cancellable true. The cancellable flag does not touch Dialog cancelation. It only decides
 * whether a button click dismisses; when it is false the dialog stays open after either listener
 * runs, and only the caller can close it. Back presses and outside taps are blocked in both cases.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.RetryDialogBinding;

public class RetryDialog extends RxDialogFragment implements View.OnClickListener {

    private RetryDialogBinding binding;
    private View.OnClickListener retryListener;
    private View.OnClickListener cancelListener;
    private String title;
    private String message;
    private String retryText;
    private boolean showCancelButton;
    private boolean cancellable;

    /**
     * showCancelButton controls the cancel button's visibility, and cancellable controls whether
     * clicks dismiss; they are independent.
     */
    public static RetryDialog newInstance(final String title,
                                          final String message, final String retry, final boolean showCancelButton, boolean cancellable) {
        RetryDialog dialog = new RetryDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("retry", retry);
        bundle.putBoolean("cancel", showCancelButton);
        bundle.putBoolean("cancellable", cancellable);

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Omits the retry, cancel and cancellable keys, so the dialog gets the tw_retry label, a
     * visible cancel button and dismiss-on-click.
     */
    public static RetryDialog newInstanceWithMessage(final String title, final String message) {
        RetryDialog dialog = new RetryDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        dialog.setArguments(bundle);

        return dialog;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnConfirm) {
            if (retryListener != null) {
                retryListener.onClick(v);
            }

            // When cancellable is false the same instance stays up and can take further retry
            // clicks.
            if (cancellable) {
                dismiss();
            }

        } else if (v == binding.btnCancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }

            if (cancellable) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.title = bundle.getString("title", "");
            this.message = bundle.getString("message", "");
            this.retryText = bundle.getString("retry", getString(R.string.tw_retry));
            // Booleans cannot be stored as null, so the default true applies only when the key is
            // absent, as with newInstanceWithMessage.
            this.showCancelButton = bundle.getBoolean("cancel", true);
            this.cancellable = bundle.getBoolean("cancellable", true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
                // Back presses are ignored
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        binding = RetryDialogBinding.inflate(inflater, container, container != null);

        if (TextUtils.isEmpty(title)) {
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            binding.tvMessage.setVisibility(View.GONE);
        } else {
            binding.tvMessage.setVisibility(View.VISIBLE);
            binding.tvMessage.setText(message);
        }

        binding.btnConfirm.setText(retryText);
        // A GONE cancel button keeps its listener but cannot be clicked.
        binding.btnCancel.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        binding.btnConfirm.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);

        return binding.getRoot();
    }
}
