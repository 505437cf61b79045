/*
 * Shows a sheet of report (flag), block or unblock, and cancel actions for one FeedUser.
 * newInstance puts the user in the arguments, onCreate reads it back, onCreateContent inflates the
 * holder and wires clicks, and onResume refreshes icons and labels: the flag icon from
 * checkPermissionForUser and the block label from the current user's blocked id list. onStart
 * hooks a callback onto the sheet's BottomSheetBehavior so that hiding the sheet dismisses the
 * dialog. The dialog does not act on the user itself; it fires one ProfileActionListener callback
 * and closes.
 */
package com.mingle.twine.fragments;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ArrayUtils;
import com.mingle.global.token.TintUtils;
import com.mingle.twine.dialogs.SafeDialogFragment;
import com.mingle.twine.inbox.binding.ReportBlockLayoutHolder;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.DialogUtils;

public class ProfileActionDialog extends SafeDialogFragment implements View.OnClickListener {

    /**
     * updateContent reads its blocked id list, so this must be set in onCreateContent before
     * onResume runs.
     */
    private User currentUser;
    /**
     * Stays null when arguments are missing, and updateContent then changes nothing.
     */
    private FeedUser feedUser;
    private ReportBlockLayoutHolder binding;
    /**
     * Optional; without it each action only closes the dialog.
     */
    private ProfileActionListener listener;

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws if the
     * state has already been saved.
     */
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Pressed and focused share the darker tint. The empty state set goes last because
     * StateListDrawable uses the first matching entry and an empty set matches every state.
     * Returns null without a context; the three icons below follow the same pattern.
     */
    private StateListDrawable blockIcon() {
        if (getContext() != null) {
            StateListDrawable d = new StateListDrawable();
            Drawable pressedDrawable = TintUtils.getTintedDrawable(getContext(), R.drawable.tw_ic_block, R.color.tw_primaryColorDarker);
            Drawable defaultDrawable = TintUtils.getTintedDrawable(getContext(), R.drawable.tw_ic_block, R.color.tw_primaryColor);
            d.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            d.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            d.addState(new int[]{}, defaultDrawable);
            return d;
        }
        return null;
    }

    /**
     * Used when the user is already blocked.
     */
    private StateListDrawable unblockIcon() {
        if (getContext() != null) {
            StateListDrawable d = new StateListDrawable();
            Drawable pressedDrawable = TintUtils.getTintedDrawable(getContext(), R.drawable.tw_ic_profile_action, R.color.tw_primaryColorDarker);
            Drawable defaultDrawable = TintUtils.getTintedDrawable(getContext(), R.drawable.tw_ic_profile_action, R.color.tw_primaryColor);
            d.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            d.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            d.addState(new int[]{}, defaultDrawable);
            return d;
        }
        return null;
    }

    /**
     * Used while checkPermissionForUser is false for the user.
     */
    private StateListDrawable reportIcon() {
        if (getContext() != null) {
            StateListDrawable d = new StateListDrawable();
            Drawable pressedDrawable = TintUtils.getTintedDrawable(getContext(), R.drawable.tw_ic_report, R.color.tw_primaryColorDarker);
            Drawable defaultDrawable = TintUtils.getTintedDrawable(getContext(), R.drawable.tw_ic_report, R.color.tw_primaryColor);
            d.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            d.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            d.addState(new int[]{}, defaultDrawable);
            return d;
        }
        return null;
    }

    /**
     * Used while checkPermissionForUser is true for the user.
     */
    private StateListDrawable reportedIcon() {
        if (getContext() != null) {
            StateListDrawable d = new StateListDrawable();
            Drawable pressedDrawable = TintUtils.getTintedDrawable(getContext(), R.drawable.tw_ic_report_hide, R.color.tw_primaryColorDarker);
            Drawable defaultDrawable = TintUtils.getTintedDrawable(getContext(), R.drawable.tw_ic_report_hide, R.color.tw_primaryColor);
            d.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            d.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            d.addState(new int[]{}, defaultDrawable);
            return d;
        }
        return null;
    }

    /**
     * The key must match the one onCreate reads; passing the user as an argument lets it be
     * restored when the fragment is re-created.
     */
    public static ProfileActionDialog newInstance(FeedUser user) {
        ProfileActionDialog dialog = new ProfileActionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.mingle.UKCupid.KEY_FEED_USER", user);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Runs on every resume, so changes to the session's data appear when the dialog returns to the
     * front.
     */
    private void updateContent() {
        if (feedUser != null) {
            if (UserSession.getInstance().checkPermissionForUser(feedUser)) {
                binding.reportButton.setImageDrawable(reportedIcon());
            }
            else {
                binding.reportButton.setImageDrawable(reportIcon());
            }

            // With blocked ids [4, 9], feedUser id 9 gives the unblock label and icon, and id 5
            // gives block.
            if (ArrayUtils.contains(currentUser.getBlockedUserIds(), feedUser.getId())) {
                binding.blockUnblockText.setText(R.string.tw_unblock);
                // The holder may leave blockDescription null, hence the check.
                if (binding.blockDescription != null) {
                    binding.blockDescription.setText(R.string.tw_unblock_description);
                }
                binding.blockUnblockButton.setImageDrawable(unblockIcon());
            }
            else {
                binding.blockUnblockText.setText(R.string.tw_block);
                if (binding.blockDescription != null) {
                    binding.blockDescription.setText(R.string.tw_block_description);
                }
                binding.blockUnblockButton.setImageDrawable(blockIcon());
            }
        }
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
         // Inflated with a null parent, and its root becomes the dialog content.
         binding = new ReportBlockLayoutHolder(inflater, R.layout.fragment_upgrade_profile_action_dialog, null);

        currentUser = UserSession.getInstance().getCurrentUser();

        // cancelButton may be null in the holder too, so only the flag and block rows are wired in
        // every case.
        if (binding.cancelButton != null) {
            binding.cancelButton.setOnClickListener(this);
        }
        binding.flagLayout.setOnClickListener(this);
        binding.blockLayout.setOnClickListener(this);

        return binding.root;
    }

    public void setListener(ProfileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.flagLayout) {
            // getString and getActivity below need the fragment attached, so a click after
            // detaching is ignored.
            if (!isAdded()) {
                return;
            }
            // Otherwise the dialog stays open and an OK dialog says the user is already flagged.
            if (!UserSession.getInstance().checkPermissionForUser(feedUser)) {
                // every listener reports in onBlockToggled and blocks in onReportClicked
                if (listener != null) {
                    listener.onBlockToggled();
                }
                dismissAllowingStateLoss();
            } else {
                DialogUtils.showOkDialog(getActivity(), getString(R.string.tw_already_flagged_user), null);
            }

        }
        else if (v == binding.blockLayout) {
            // The block row fires onReportClicked and then closes, with or without a listener.
            if (listener != null) {
                listener.onReportClicked();
            }
            dismissAllowingStateLoss();
        }
        else if (v == binding.cancelButton) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the user stored by newInstance under the same key.
        Bundle args = getArguments();
        if (args != null) {
            feedUser = (FeedUser)args.getSerializable("com.mingle.UKCupid.KEY_FEED_USER");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // The content view's parent is the sheet container, whose layout params carry the
            // BottomSheetBehavior that gets the callback.
            View parent = (View) view.getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
                if (behavior instanceof BottomSheetBehavior) {
                    ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
                }
            }
        }
    }

    /**
     * Each click fires at most one of these, never both.
     */
    public interface ProfileActionListener {
        void onReportClicked();
        void onBlockToggled();
    }
}
