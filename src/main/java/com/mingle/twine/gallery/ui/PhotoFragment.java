package com.mingle.twine.gallery.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.PhotoFragmentBinding;
import com.mingle.twine.fragments.UserActionFragment;
import com.mingle.twine.gallery.entity.Item;
import com.mingle.twine.gallery.ui.adapter.CursorRecyclerAdapter;
import com.mingle.twine.gallery.ui.adapter.event.ItemClickEvent;
import com.mingle.twine.gallery.ui.media.model.MediaSelection;
import com.mingle.twine.media.loader.MediaLoaderCallbacks;
import com.mingle.twine.utils.GlideApp;

import java.util.Locale;

/**
 * The device's photos and videos in a grid, as a full screen picker (GalleryActivity) or as the
 * draggable panel under a conversation.
 */
public class PhotoFragment extends UserActionFragment implements MediaLoaderCallbacks.Callbacks {
    private static final String ARG_AS_PANEL = "ARG_AS_PANEL";
    private static final String ARG_START_EXPANDED = "ARG_START_EXPANDED";
    private static final String ARG_ENABLE_PHOTO = "ARG_ENABLE_PHOTO";
    private static final String ARG_ENABLE_VIDEO = "ARG_ENABLE_VIDEO";
    private static final int SPAN_COUNT = 3;
    private static final int VIDEO_MAX_DURATION = 11000;

    private PhotoFragmentBinding binding;
    private final MediaLoaderCallbacks loaderCallbacks = new MediaLoaderCallbacks();
    private final MediaAdapter adapter = new MediaAdapter();
    private Callback callback;
    private MediaListener listener;

    public static PhotoFragment newInstance() {
        return newInstance(true, false, true, true);
    }

    public static PhotoFragment newInstance(boolean asPanel, boolean startExpanded, boolean enablePhoto, boolean enableVideo) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_AS_PANEL, asPanel);
        args.putBoolean(ARG_START_EXPANDED, startExpanded);
        args.putBoolean(ARG_ENABLE_PHOTO, enablePhoto);
        args.putBoolean(ARG_ENABLE_VIDEO, enableVideo);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    /** The panel slides away and is hidden until shown again (onHiddenChanged opens it then). */
    public void hidePanel() {
        if (binding != null) {
            binding.photoLayout.minimize();
            if (isAdded() && getArguments() != null && getArguments().getBoolean(ARG_AS_PANEL)) {
                getParentFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && binding != null) {
            binding.photoLayout.setMinize(false); // shown, the panel is drawn open
            binding.photoLayout.setMargin(0f);
        }
    }

    public boolean isPanelHidden() {
        return binding == null || binding.photoLayout.isMinimized();
    }

    private boolean getArg(String key) {
        return getArguments() == null || getArguments().getBoolean(key, true);
    }

    private void onItemClicked(Item item, int position) {
        if (callback != null) {
            callback.onItemClick(new ItemClickEvent(item, position));
        }
        if (listener != null) {
            listener.onMediaSelected(new MediaSelection(item));
        }
    }

    private void onCloseClicked(View view) {
        if (callback != null) {
            callback.onClose();
        }
        if (getArguments() != null && getArguments().getBoolean(ARG_AS_PANEL)) {
            hidePanel();
        } else {
            withActivity(BackPressHandler.INSTANCE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.photo_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean asPanel = getArguments() != null && getArguments().getBoolean(ARG_AS_PANEL);
        boolean startExpanded = getArguments() != null && getArguments().getBoolean(ARG_START_EXPANDED);
        binding.photoLayout.setMinize(asPanel && !startExpanded && isHidden()); // a panel shown is drawn open
        binding.photoRecycler.setLayoutManager(new GridLayoutManager(view.getContext(), SPAN_COUNT));
        binding.photoRecycler.setAdapter(adapter);
        binding.backImage.setOnClickListener(v -> withActivity(BackPressHandler.INSTANCE));
        binding.closeImage.setOnClickListener(this::onCloseClicked);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            loaderCallbacks.attach(activity, this);
            loaderCallbacks.startLoading(getArg(ARG_ENABLE_PHOTO), getArg(ARG_ENABLE_VIDEO), VIDEO_MAX_DURATION);
        }
    }

    @Override
    public void onDestroyView() {
        loaderCallbacks.detach();
        super.onDestroyView();
    }

    @Override
    public void onCursorLoaded(Cursor data) {
        adapter.swapCursor(data);
        if (binding != null) {
            binding.counterText.setText(String.format(Locale.US, "%d", adapter.getItemCount()));
        }
    }

    @Override
    public void onCursorReset() {
        adapter.swapCursor(null);
    }

    public interface MediaListener {
        void onMediaSelected(MediaSelection media);
    }

    public abstract static class Callback {
        public abstract void onItemClick(ItemClickEvent event);

        public abstract void onClose();
    }

    private class MediaAdapter extends CursorRecyclerAdapter<MediaAdapter.MediaViewHolder> {
        MediaAdapter() {
            super(null);
        }

        @Override
        protected int getItemViewType(int position, Cursor cursor) {
            return 0;
        }

        @Override
        protected void bindViewHolder(MediaViewHolder holder, Cursor cursor) {
            Item item = Item.fromCursor(cursor);
            GlideApp.with(holder.imageView).load(item.getContentUri()).centerCrop().into(holder.imageView);
            holder.itemView.setOnClickListener(v -> onItemClicked(item, holder.getAdapterPosition()));
        }

        @NonNull
        @Override
        public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / SPAN_COUNT
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new MediaViewHolder(imageView);
        }

        class MediaViewHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;

            MediaViewHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }
}
