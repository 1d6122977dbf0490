// Stand-in for the RecyclerView extensions' item comparison (android.support.v7.recyclerview.extensions.DiffCallback).
package android.support.v7.recyclerview.extensions;

import android.support.annotation.NonNull;

public abstract class DiffCallback<T> {

    public abstract boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem);

    public abstract boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem);
}
