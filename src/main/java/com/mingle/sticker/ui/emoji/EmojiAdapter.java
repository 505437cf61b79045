package com.mingle.sticker.ui.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.sticker.IdRes;
import com.mingle.sticker.LayoutRes;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {
    private OnEmojiClickListener clickListener;

    public EmojiAdapter(Context context, List<Emojicon> listEmojis) {
        super(context, LayoutRes.emojiItem, listEmojis);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener mListener) {
        this.clickListener = mListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), LayoutRes.emojiItem, null);
            ViewHolder holder = new ViewHolder();
            holder.text = convertView.findViewById(IdRes.emojiText);
            convertView.setTag(holder);
        }

        Emojicon emoji = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.text.setText(emoji.d());
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onEmojiClick(getItem(position));
            }
        });

        return convertView;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(Emojicon emojicon);
    }

    class ViewHolder {
        EmojiAppCompatTextView text;
    }
}
