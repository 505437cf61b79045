package com.mingle.twine.conversation.reward;

import android.view.View;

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
                    GlideApp.with(binding.feedImage.getContext())
                            .load(UserPhoto.nonEmptyMediumProfileUrl(photo))
                            .centerCrop()
                            .placeholder(2131231370)
                            .transform(new BlurTransformation(TwineApplication.getInstance(), 100))
                            .listener(new FeedViewHolder.ImageLoadListener())
                            .into(binding.feedImage);
                }
            } else {
                if (binding.feedImage != null) {
                    GlideApp.with(binding.feedImage.getContext())
                            .load(UserPhoto.nonEmptyMediumProfileUrl(photo))
                            .centerCrop()
                            .placeholder(2131231370)
                            .listener(new FeedViewHolder.ImageLoadListener())
                            .into(binding.feedImage);
                }
            }
        } else {
            if (binding.feedImage != null) {
                binding.feedImage.setImageResource(2131231370);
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
