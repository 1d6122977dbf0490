// Stand-in for the Paging library's RecyclerView adapter (android.arch.paging.PagedListAdapter):
// shows a PagedList; getItem asks the list to load the pages around the item, and the rows of a
// page that arrives later are redrawn. setList redraws the whole list, so the DiffCallback given
// to the constructor is not needed to compare lists.
package android.arch.paging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.DiffCallback;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private PagedList<T> list;

    private final PagedList.Callback pageCallback = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }
    };

    protected PagedListAdapter(@NonNull DiffCallback<T> diffCallback) {
    }

    public void setList(@Nullable PagedList<T> pagedList) {
        if (pagedList == list) {
            return;
        }
        if (list != null) {
            list.removeCallback(pageCallback);
        }
        list = pagedList;
        if (list != null) {
            list.addCallback(pageCallback);
        }
        notifyDataSetChanged();
    }

    /** The item at position (null while its page loads); loads the pages around it. */
    @Nullable
    protected T getItem(int position) {
        list.loadAround(position);
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
