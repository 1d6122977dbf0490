/*
 * Paged adapter that shows RandomChatLog items as cards. CardAdapterHelper from the card library
 * receives every created row view and, on each bind, the position and current item count. The
 * optional click callback is bound straight into each row layout. Each row also shows an icon
 * taken from a fixed table of 32 drawables by its position.
 */
package com.evdetec.vidio.temp.adapter;

import android.arch.paging.PagedListAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.DiffCallback;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.ItemRandomChatLogBinding;
import com.evdetec.vidio.temp.callback.RandomChatLogClickCallback;
import com.evdetec.vidio.temp.db.entity.RandomChatLog;
import com.view.jameson.library.CardAdapterHelper;

public class RandomChatLogAdapter extends PagedListAdapter<RandomChatLog, RandomChatLogAdapter.ViewHolder> {

    /**
     * Items match by chat id and count as unchanged when RandomChatLog.equals holds.
     */
    public static final DiffCallback<RandomChatLog> DIFF_CALLBACK = new DiffCallback<RandomChatLog>() {
        @Override
        public boolean areItemsTheSame(@NonNull RandomChatLog oldItem, @NonNull RandomChatLog newItem) {
            return oldItem.getChatId().equals(newItem.getChatId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull RandomChatLog oldItem, @NonNull RandomChatLog newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Shared by every adapter instance. bindTo chooses an entry by position modulo its 32 entries.
     */
    private final static Integer[] icons = {
            R.drawable.ic_chat_log_01,
            R.drawable.ic_chat_log_02,
            R.drawable.ic_chat_log_03,
            R.drawable.ic_chat_log_04,
            R.drawable.ic_chat_log_05,
            R.drawable.ic_chat_log_06,
            R.drawable.ic_chat_log_07,
            R.drawable.ic_chat_log_08,
            R.drawable.ic_chat_log_09,
            R.drawable.ic_chat_log_10,
            R.drawable.ic_chat_log_11,
            R.drawable.ic_chat_log_12,
            R.drawable.ic_chat_log_13,
            R.drawable.ic_chat_log_14,
            R.drawable.ic_chat_log_15,
            R.drawable.ic_chat_log_16,
            R.drawable.ic_chat_log_17,
            R.drawable.ic_chat_log_18,
            R.drawable.ic_chat_log_19,
            R.drawable.ic_chat_log_20,
            R.drawable.ic_chat_log_21,
            R.drawable.ic_chat_log_22,
            R.drawable.ic_chat_log_23,
            R.drawable.ic_chat_log_24,
            R.drawable.ic_chat_log_25,
            R.drawable.ic_chat_log_26,
            R.drawable.ic_chat_log_27,
            R.drawable.ic_chat_log_28,
            R.drawable.ic_chat_log_29,
            R.drawable.ic_chat_log_30,
            R.drawable.ic_chat_log_31,
            R.drawable.ic_chat_log_32,
    };

    /**
     * One helper per adapter. It is handed views at creation and at every bind.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    @Nullable
    private final RandomChatLogClickCallback randomChatLogClickCallback;

    public RandomChatLogAdapter(@Nullable RandomChatLogClickCallback randomChatLogClickCallback) {
        super(DIFF_CALLBACK);
        this.randomChatLogClickCallback = randomChatLogClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRandomChatLogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_random_chat_log, parent, false);
        // The callback may be null; it goes to the layout's binding variable unchanged.
        binding.setRandomChatLogClickCallback(randomChatLogClickCallback);
        // The helper gets the parent and the new root view before the holder wraps it.
        mCardAdapterHelper.onCreateViewHolder(parent,binding.getRoot());
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The helper gets the view, its position and the current item count on every bind, before
        // the item data is set.
        mCardAdapterHelper.onBindViewHolder(holder.itemView,position,getItemCount());
        // With placeholders enabled in the PagedList, getItem returns null for rows not yet
        // loaded, and that null is passed on to the binding.
        RandomChatLog item = getItem(position);
        holder.bindTo(item, position);
    }

    /**
     * Returns the static array itself, so a change made through it alters icons for all adapters.
     */
    public Integer[] getIcons() {
        return icons;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemRandomChatLogBinding binding;

        ViewHolder(ItemRandomChatLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindTo(RandomChatLog randomChatLog, int position) {
            binding.setRandomChatLog(randomChatLog);
            // The icon depends only on position: position 33 gives index 33 % 32 = 1,
            // ic_chat_log_02. A row that moves to another position therefore gets a different
            // icon.
            binding.setIcon(icons[position % icons.length]);
            binding.executePendingBindings();
        }
    }
}
