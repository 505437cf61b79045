package com.mingle.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mingle.UKCupid.R;
import com.mingle.global.token.DensityUtils;
import com.mingle.global.token.ErrorLogger;
import com.mingle.sticker.GiphySearchManager;
import com.mingle.sticker.databinding.GridViewBinding;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.ui.emoji.EmojiAdapter;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;
import hani.momanii.supernova_emoji_library.emoji.Nature;
import hani.momanii.supernova_emoji_library.emoji.Objects;
import hani.momanii.supernova_emoji_library.emoji.People;
import hani.momanii.supernova_emoji_library.emoji.Places;
import hani.momanii.supernova_emoji_library.emoji.Symbols;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji panel of the input bar: a row of GIPHY's trending stickers over a grid of every emoji; a click hands
 * the emoji or the sticker to its listener. The stickers load when the panel first shows.
 */
public class StickerFrame extends FrameLayout {

    private final GridViewBinding binding;
    private final EmojiAdapter adapter;
    private final List<GiphyData> stickers = new ArrayList<>();
    private final RecyclerView stickerRow;
    private OnStickerClickListener stickerListener;
    private boolean stickersRequested;

    public StickerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.emoji_fragment, this, true);
        List<Emojicon> emojis = new ArrayList<>();
        for (Emojicon[] data : new Emojicon[][]{People.DATA, Nature.DATA, Objects.DATA, Places.DATA, Symbols.DATA}) {
            emojis.addAll(Arrays.asList(data));
        }
        adapter = new EmojiAdapter(context, emojis);
        binding.gridView.setAdapter(adapter);

        int rowHeight = (int) DensityUtils.dpToPx(context, 100);
        ((LayoutParams) binding.gridView.getLayoutParams()).topMargin = rowHeight;
        stickerRow = new RecyclerView(context);
        stickerRow.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        stickerRow.setAdapter(new StickerAdapter());
        addView(stickerRow, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
    }

    public void setOnEmojiconClickedListener(EmojiAdapter.OnEmojiClickListener listener) {
        adapter.setOnEmojiClickListener(listener);
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        stickerListener = listener;
    }

    // back to the first emoji
    public void reset() {
        binding.gridView.setSelection(0);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isShown() && !stickersRequested) {
            stickersRequested = true;
            GiphySearchManager.getInstance().trendingStickers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(giphy -> {
                        if (giphy.getData() != null) {
                            stickers.addAll(giphy.getData());
                            stickerRow.getAdapter().notifyDataSetChanged();
                        }
                    }, error -> {
                        stickersRequested = false;
                        ErrorLogger.log(error);
                    });
        }
    }

    public interface OnStickerClickListener {
        void onStickerClick(GiphyData sticker);
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.giphy_item, parent, false);
            item.findViewById(R.id.progress_bar).setVisibility(GONE);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GiphyData sticker = stickers.get(position);
            ImageView image = holder.itemView.findViewById(R.id.gifImage);
            if (sticker.getImages() != null && sticker.getImages().getFixedHeight() != null) {
                Glide.with(image).load(sticker.getImages().getFixedHeight().getUrl()).into(image);
            }
            image.setOnClickListener(v -> {
                if (stickerListener != null) {
                    stickerListener.onStickerClick(sticker);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }
}
