package com.mingle.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.sticker.databinding.GridViewBinding;
import com.mingle.sticker.ui.emoji.EmojiAdapter;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;
import hani.momanii.supernova_emoji_library.emoji.Nature;
import hani.momanii.supernova_emoji_library.emoji.Objects;
import hani.momanii.supernova_emoji_library.emoji.People;
import hani.momanii.supernova_emoji_library.emoji.Places;
import hani.momanii.supernova_emoji_library.emoji.Symbols;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji panel of the input bar: a grid of every emoji; a click hands the emoji to the listener.
 */
public class StickerFrame extends FrameLayout {

    private final GridViewBinding binding;
    private final EmojiAdapter adapter;

    public StickerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.emoji_fragment, this, true);
        List<Emojicon> emojis = new ArrayList<>();
        for (Emojicon[] data : new Emojicon[][]{People.DATA, Nature.DATA, Objects.DATA, Places.DATA, Symbols.DATA}) {
            emojis.addAll(Arrays.asList(data));
        }
        adapter = new EmojiAdapter(context, emojis);
        binding.gridView.setAdapter(adapter);
    }

    public void setOnEmojiconClickedListener(EmojiAdapter.OnEmojiClickListener listener) {
        adapter.setOnEmojiClickListener(listener);
    }

    // back to the first emoji
    public void reset() {
        binding.gridView.setSelection(0);
    }
}
