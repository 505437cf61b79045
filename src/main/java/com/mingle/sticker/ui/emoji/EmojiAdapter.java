/*
 * ArrayAdapter that shows a list of Emojicon items, one per row of the emoji_item layout. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag. Each time a row is bound, a
 * click listener is attached that passes the item at that position to the listener set through
 * setOnEmojiClickListener.
 */
package com.mingle.sticker.ui.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.emoji.widget.EmojiAppCompatTextView;


import hani.momanii.supernova_emoji_library.emoji.Emojicon;

import java.util.List;

import com.mingle.UKCupid.R;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {
    private OnEmojiClickListener clickListener;

    public EmojiAdapter(Context context, List<Emojicon> listEmojis) {
        super(context, R.layout.emoji_item, listEmojis);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener mListener) {
        this.clickListener = mListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view, and its holder is attached as
        // the tag so later binds can skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.emoji_item, null);
            ViewHolder holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.emojiText);
            convertView.setTag(holder);
        }

        Emojicon emoji = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.text.setText(emoji.getEmoji());
        // A new listener is set on every bind, replacing the one from the row's earlier position,
        // so a recycled row reports the item it now shows.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnEmojiClickListener must be called before the first tap, as the listener is
                // used without a null check.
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
