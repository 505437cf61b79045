/*
 * Abstract binding for the feed media layout, exposing a play button, a custom player view, a
 * download-progress text and a thumbnail image. Callers create it with inflate, which defaults the
 * binding component and inflates fragment_feed_media through ViewDataBinding.inflateInternal. A
 * subclass supplies the concrete views in constructor order.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class FeedMediaBinding extends ViewDataBinding
{
    public final Button btnPlay;
    public final CustomExoPlayerView playerView;
    public final TextView tvDownloadingProgress;
    public final ImageView videoThumbnail;
    /**
     * Parameters arrive in the order the subclass passes them, which is not the order of the view
     * slots in the layout.
     */
    protected FeedMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnPlay
        , CustomExoPlayerView playerView
        , TextView tvDownloadingProgress
        , ImageView videoThumbnail
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlay = btnPlay;
        this.playerView = playerView;
        this.tvDownloadingProgress = tvDownloadingProgress;
        this.videoThumbnail = videoThumbnail;
    }
    public static FeedMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeedMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent)
    {
        // attachToRoot decides whether the inflated view is added to root. When it is false, root
        // may still supply layout parameters.
        return (FeedMediaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feed_media, root, attachToRoot, bindingComponent);
    }
}
