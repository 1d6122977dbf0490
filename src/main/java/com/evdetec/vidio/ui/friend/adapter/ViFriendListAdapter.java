/*
 * Binds a caller-owned list of ViFriendListResponse to rows and reports taps through an optional
 * CallbackListener, identifying each row by its adapter position. At creation each row's content
 * is widened to the screen width. The adapter keeps the very list reference it was given, so the
 * caller changes that list and then notifies the adapter itself.
 */
package com.evdetec.vidio.ui.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.ViFriendListResponse;
import com.evdetec.vidio.utils.GlideUtil;

import java.util.List;

/**
 * Friends in vi_item_friends rows: the row scrolls sideways to its edit and delete buttons.
 */
public class ViFriendListAdapter extends RecyclerView.Adapter<ViFriendListAdapter.ViewHolder> {

    public interface CallbackListener {
        void itemClick(int position);

        void itemLongClick(int position);

        void editName(int position);

        void deleteItem(int position);
    }

    private final Context context;
    /**
     * Not copied: getItemCount and every bind read the caller's list directly.
     */
    private final List<ViFriendListResponse> list;
    /**
     * May be null or set later; each click checks it at click time, so a listener set after
     * binding still receives clicks.
     */
    private CallbackListener callbackListener;

    public ViFriendListAdapter(Context context, List<ViFriendListResponse> list) {
        this.context = context;
        this.list = list;
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, so the row gets the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.vi_item_friends, parent, false);
        // The content fills the row; the buttons lie beyond it until the row is scrolled.
        view.findViewById(R.id.ll_content).getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ViFriendListResponse friend = list.get(position);
        holder.tvName.setText(friend.getFriendNickName());
        GlideUtil.loadImg(friend.getHeadImage(), holder.ivHead);
        // Listeners are set again on each bind and read holder.getAdapterPosition() at click time
        // instead of capturing position, so they stay correct after inserts or removals. The
        // listener must handle -1 (NO_POSITION), which that call returns if a click lands while
        // the list is being updated.
        holder.content.setOnClickListener(v -> {
            if (callbackListener != null) {
                callbackListener.itemClick(holder.getAdapterPosition());
            }
        });
        holder.content.setOnLongClickListener(v -> {
            if (callbackListener != null) {
                callbackListener.itemLongClick(holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        holder.tvEdit.setOnClickListener(v -> {
            if (callbackListener != null) {
                callbackListener.editName(holder.getAdapterPosition());
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (callbackListener != null) {
                callbackListener.deleteItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views found once per row, so binding does no findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View content;
        final ImageView ivHead;
        final TextView tvName;
        final TextView tvEdit;
        final TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.ll_content);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
