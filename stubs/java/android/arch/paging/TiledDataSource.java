// Stand-in for the Paging library's position-based data source (android.arch.paging.TiledDataSource),
// the base Room 1.0.0's LimitOffsetDataSource extends: it tells how many items there are and loads
// any range of them by position. Called on a background thread.
package android.arch.paging;

import java.util.List;

public abstract class TiledDataSource<Type> extends DataSource<Integer, Type> {

    public abstract int countItems();

    /** The items from startPosition on, at most count of them. */
    public abstract List<Type> loadRange(int startPosition, int count);
}
