/*
 * Confirms a "say hi" action. It shows the current user's avatar and name, plus a message
 * formatted with the charm cost from the channel's spend-credit rules. All content comes from
 * UserSession in populateUser, called from onCreateContent once the binding exists. With no
 * current user the method returns before any text or click listener is set. Clicks report to a
 * SayHiCallback that is set after construction and kept outside the bundle, then dismiss.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.DialogSayHiConfirmBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.GlideApp;

import java.util.Locale;

public class SayHiConfirmDialog extends RxDialogFragment implements View.OnClickListener {

    private DialogSayHiConfirmBinding binding;
    private SayHiCallback callback;

    public static SayHiConfirmDialog newInstance(FeedUser feedUser) {
        SayHiConfirmDialog fragment = new SayHiConfirmDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("feed_user", feedUser);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void populateUser() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        // The video pass runs before the photo pass, and both load into avatarImage. Glide
        // replaces an earlier request on the same view, so when both a primary video and a primary
        // photo match, the photo is what stays shown.
        if (currentUser.getVideos() != null) {
            for (UserVideo video : currentUser.getVideos()) {
                if (video.getId() == currentUser.getPrimaryVideoId()) {
                    // Placeholder and error both use the default avatar, so a failed or empty
                    // thumbnail still shows a picture.
                    GlideApp.with(this)
                            .load(UserVideo.nonEmptyLargeThumbnailUrl(video))
                            .placeholder(R.drawable.ic_default_avatar)
                            .error(R.drawable.ic_default_avatar)
                            .centerCrop().into(binding.avatarImage);
                }
            }
        }

        if (currentUser.getPhotos() != null) {
            for (UserPhoto photoReview : currentUser.getPhotos()) {
                if (photoReview.getId() == currentUser.getPrimaryPhotoId()) {
                    GlideApp.with(this)
                            .load(UserPhoto.nonEmptySmallProfileUrl(photoReview))
                            .placeholder(R.drawable.ic_default_avatar)
                            .error(R.drawable.ic_default_avatar)
                            .centerCrop()
                            .into(binding.avatarImage);
                }
            }
        }

        binding.titleText.setText(currentUser.getName());

        // Locale.US keeps the number's formatting independent of the device locale. The
        // tw_say_hi_confirm_dialog_message resource must take the send-charm value as its format
        // argument.
        binding.messageText.setText(String.format(Locale.US,
                getString(R.string.tw_say_hi_confirm_dialog_message),
                currentUser.getChannelSetting().getSpendCreditRules().getSendCharm()));

        // Listeners are attached only after the user content is filled, which happens only past
        // the null-user check.
        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
    }

    public void setCallback(SayHiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.cancelButton) {
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (v == binding.confirmButton) {
            if (callback != null) {
                callback.onCancel();
            }
        }

        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the other dialogs, this one builds on the base dialog. It removes the title bar
        // and makes the window background transparent so the layout draws its own background.
        // requestFeature must happen before the window's content is set, which is why it is done
        // here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        binding = DialogSayHiConfirmBinding.inflate(inflater, container, container != null);
        populateUser();
        return binding.getRoot();
    }

    public interface SayHiCallback {
        void onConfirm();

        void onCancel();
    }
}
