/*
 * Binds a system message row showing the message text, plus a relative creation time that appears
 * only while the row's position is in a caller-owned selection list. Tapping the row adds or
 * removes that position in the list in place, then reports the position to the listener.
 */
package com.mingle.twine.conversation.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.databinding.SystemMessageItemBinding;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.utils.DateUtils2;

import java.util.ArrayList;

public class InboxMessageViewHolder extends RecyclerView.ViewHolder {

    private final SystemMessageItemBinding binding;
    private final MessageAdapter.ViewEventListener listener;

    public InboxMessageViewHolder(View itemView, MessageAdapter.ViewEventListener listener) {
        super(itemView);
        binding = SystemMessageItemBinding.bind(itemView);
        this.listener = listener;
    }

    /**
     * Removing by Integer.valueOf makes the list drop the value rather than an index, so position
     * 3 removes the element 3, not the fourth entry. Any exception from the listener is caught and
     * printed, so a tap cannot crash the list.
     */
    private void toggleSelection(ArrayList<Integer> selectedReactions, int position, View incomingView) {
        final int currentPosition = position;
        if (selectedReactions.contains(currentPosition))
            selectedReactions.remove(Integer.valueOf(currentPosition));
        else selectedReactions.add(currentPosition);

        try {
            if (listener != null) {
                if (position != RecyclerView.NO_POSITION) {
                    listener.onPositionChanged(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(InboxMessage message, final int position, ArrayList<Integer> selectedReactions) {
        // Empty content, or the match notice in any letter case, hides both text views and returns
        // before a click handler is set.
        if (TextUtils.isEmpty(message.getContent())
                || "You two have been matched!".equalsIgnoreCase(message.getContent())) {
            binding.tvTime.setVisibility(View.GONE);
            binding.tvContent.setVisibility(View.GONE);
            return;
        }
        Context context = itemView.getContext();

        binding.tvTime.setVisibility(View.VISIBLE);
        binding.tvTime.setText(message.getContent());
        // The creation time is parsed with an ISO-8601 pattern that includes a zone offset.
        binding.tvContent.setText(DateUtils2.timeAgo(context, message.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));

        if (selectedReactions.contains(position))
            binding.tvContent.setVisibility(View.VISIBLE);
        else
            binding.tvContent.setVisibility(View.GONE);

        // The lambda captures the position passed to this bind, so a tap toggles that value until
        // the row is bound again.
        binding.layoutMessage.setOnClickListener(v -> {
            toggleSelection(selectedReactions, position, v);
        });
    }
}
