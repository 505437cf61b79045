/*
 * Shows a message dialog that cannot be cancelled, with text from its arguments and one button
 * that, when visible, calls an optional listener and then closes the dialog. onCreate reads the
 * arguments, onCreateContent inflates the layout and sets the button's visibility, and
 * onViewCreated fills in the message once the binding exists.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ButtonMessageBinding;

public class ErrorDialog extends RxDialogFragment {
    private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
    /**
     * newInstance never stores this key, so the button shows whenever an arguments bundle exists.
     */
    private static final String ARG_WITH_OK_BTN = "ARG_WITH_OK_BTN";
    private String description;
    private boolean withOkButton;

    private ButtonMessageBinding binding;

    /**
     * This listener lives only in memory on this instance, so a recreated dialog just closes on
     * tap.
     */
    private View.OnClickListener okClickListener;

    public static ErrorDialog newInstance(String description) {
        ErrorDialog dialog = new ErrorDialog();
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_DESCRIPTION, description);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onOkClicked(View view) {
        if (okClickListener != null) {
            okClickListener.onClick(view);
        }
        // Dismisses after the listener has run, and also when no listener was set.
        dismissAllowingStateLoss();
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        okClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            description = bundle.getString(ARG_DESCRIPTION);
            // Without an arguments bundle, description stays null and withOkButton stays false, so
            // the button is hidden.
            withOkButton = bundle.getBoolean(ARG_WITH_OK_BTN, true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.messageView.setText(description);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates by explicit layout id through DataBindingUtil and never attaches the layout to
        // the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_common_error_layout, container, false);
        binding.primaryButton.setVisibility(withOkButton ? View.VISIBLE : View.GONE);
        binding.primaryButton.setOnClickListener(this::onOkClicked);
        return binding.getRoot();
    }
}
