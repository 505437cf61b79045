/*
 * Shows an invite message that includes the app name and copies the current user's branchio URL to
 * the clipboard when the action button is tapped. Tapping the icon image closes the screen, and on
 * API 21+ a one-second slide is used as the exit transition.
 */
package com.mingle.twine.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ChatItemBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;

public class InviteFriendActivity extends BaseActivity2 implements View.OnClickListener {

    private ChatItemBinding binding;
    private User user;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(InviteFriendActivity.this, R.layout
                .activity_invite_friend);
        setupTransition();
        setupMessage();
        setupListeners();
        loadUser();
    }

    @Override
    public void onClick(View view) {
        // Both views share this listener, so the clicked view is matched by identity.
        if (view == binding.actionButton) {
            copyToClipboard();
        } else if (view == binding.iconImage) {
            // Skips finish when the activity is already finishing, for example after a double tap.
            if (isFinishing()) {
                return;
            }
            finish();
        }
    }

    private void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Nothing is copied and no toast appears when no user was loaded or the clipboard service
        // is unavailable.
        if (clipboard != null && user != null) {
            ClipData clip = ClipData.newPlainText(getString(R.string.tw_copied_to_clipboard),
                    user.getBranchioUrl());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(InviteFriendActivity.this, getString(R.string
                    .tw_copied_to_clipboard), Toast.LENGTH_LONG).show();
        }
    }

    private void setupMessage() {
        binding.textWithImages.setText(getString(R.string.tw_invite_friends_message1,
                getString(R.string
                        .tw_app_name)));
    }

    /**
     * user stays null when the session reports a missing user, which turns copyToClipboard into a
     * no-op.
     */
    private void loadUser() {
        if (UserSession.getInstance().isUserMissing()) {
            return;
        }
        user = UserSession.getInstance().getCurrentUser();
    }

    private void setupListeners() {
        binding.actionButton.setOnClickListener(this);
        binding.iconImage.setOnClickListener(this);
    }

    private void setupTransition() {
        // Window transitions from android.transition need API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Slide slide = new Slide();
            slide.setDuration(1000);
            getWindow().setExitTransition(slide);
        }
    }
}
