// Stand-in for the Paging library's LiveData factory (android.arch.paging.LivePagedListProvider),
// what Room 1.0.0 DAOs return for paged queries. create() gives LiveData that, while observed,
// builds a PagedList from a fresh data source on the architecture components' IO executor and
// posts it; when that data source is invalidated (Room: its table changed) a new data source and
// a new PagedList follow.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.support.annotation.Nullable;

public abstract class LivePagedListProvider<Key, Value> {

    protected abstract DataSource<Key, Value> createDataSource();

    /** initialLoadKey: the position the first pages are loaded around (null: the start). */
    public LiveData<PagedList<Value>> create(@Nullable final Key initialLoadKey, final PagedList.Config config) {
        return new ComputableLiveData<PagedList<Value>>() {
            private TiledDataSource<Value> dataSource;
            private final DataSource.InvalidatedCallback callback = new DataSource.InvalidatedCallback() {
                @Override
                public void onInvalidated() {
                    invalidate();
                }
            };

            @Override
            protected PagedList<Value> compute() {
                if (dataSource != null) {
                    dataSource.removeInvalidatedCallback(callback);
                }
                DataSource<Key, Value> created = createDataSource();
                if (!(created instanceof TiledDataSource)) {
                    throw new IllegalArgumentException("only position-based (tiled) data sources are supported");
                }
                dataSource = (TiledDataSource<Value>) created;
                dataSource.addInvalidatedCallback(callback);
                int position = initialLoadKey instanceof Integer ? (Integer) initialLoadKey : 0;
                return PagedList.create(dataSource, config, ArchTaskExecutor.getMainThreadExecutor(),
                        ArchTaskExecutor.getIOThreadExecutor(), position);
            }
        }.getLiveData();
    }
}
