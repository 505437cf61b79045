/*
 * Loads a feed user's primary photo into a square image. It reads the feedUser and blurred fields
 * inherited from the base feed holder, whose updateExtras hook it overrides. Blurred rows get a
 * blurred copy, and others get the plain image. Both show a placeholder while loading and report
 * through the base holder's ImageLoadListener. A user with no primary photo gets only the
 * placeholder. Two getters expose the name container and the image view.
 */
package com.mingle.twine.conversation.reward;

import android.view.View;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.inbox.binding.SquareImageItemViewHolder;
import com.mingle.twine.utils.BlurTransformation;
import com.mingle.twine.utils.GlideApp;

public class PhotoViewHolder extends FeedViewHolder {

    private SquareImageItemViewHolder binding;

    public PhotoViewHolder(SquareImageItemViewHolder binding, FeedAdapter.FeedActionListener feedActionListener) {
        super(binding, feedActionListener);
        this.binding = binding;
    }

    @Override
    protected void updateExtras() {
        UserPhoto photo = this.feedUser.getPrimaryPhoto();
        if (photo != null) {
            if (blurred) {
                if (binding.feedImage != null) {
                    // The blurred request differs from the plain one only by the added
                    // BlurTransformation with the value 100.
                    GlideApp.with(binding.feedImage.getContext())
                            .load(UserPhoto.nonEmptyMediumProfileUrl(photo))
                            .centerCrop()
                            .placeholder(R.drawable.tw_img_placeholder)
                            .transform(new BlurTransformation(TwineApplication.getInstance(), 100))
                            .listener(new FeedViewHolder.ImageLoadListener())
                            .into(binding.feedImage);
                }
            } else {
                if (binding.feedImage != null) {
                    GlideApp.with(binding.feedImage.getContext())
                            .load(UserPhoto.nonEmptyMediumProfileUrl(photo))
                            .centerCrop()
                            .placeholder(R.drawable.tw_img_placeholder)
                            .listener(new FeedViewHolder.ImageLoadListener())
                            .into(binding.feedImage);
                }
            }
        } else {
            if (binding.feedImage != null) {
                // Without a primary photo, the placeholder is set directly and no request is made.
                binding.feedImage.setImageResource(R.drawable.tw_img_placeholder);
            }
        }
    }

    public View getContainerView() {
        return binding.nameView;
    }

    public View getImageView() {
        return binding.feedImage;
    }
}
