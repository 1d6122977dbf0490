// Stand-in for the Paging library's list (android.arch.paging.PagedList). A list as long as the
// data source's item count whose items are loaded a page (Config.pageSize) at a time: get(i)
// gives null for an item not loaded yet, and loadAround(i) loads, on a background executor, every
// page within Config.prefetchDistance of i that is not loaded yet; loaded pages are stored and
// reported to the callbacks on the main thread. A list never changes its size: when the data
// source is invalidated, LivePagedListProvider makes a new list.
package android.arch.paging;

import java.util.AbstractList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {

    public static class Config {
        final int pageSize;
        final int prefetchDistance;

        private Config(int pageSize, int prefetchDistance) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
        }

        public static class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            /** The prefetch distance defaults to the page size. */
            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                return new Config(pageSize, prefetchDistance < 0 ? pageSize : prefetchDistance);
            }
        }
    }

    /** Told on the main thread when count items from position on have been loaded. */
    public interface Callback {
        void onChanged(int position, int count);
    }

    private final TiledDataSource<T> dataSource;
    private final Config config;
    private final Executor mainThreadExecutor;
    private final Executor backgroundThreadExecutor;
    private final Object[] items;
    private final boolean[] pageRequested;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    PagedList(TiledDataSource<T> dataSource, Config config, Executor mainThreadExecutor,
              Executor backgroundThreadExecutor, int count) {
        this.dataSource = dataSource;
        this.config = config;
        this.mainThreadExecutor = mainThreadExecutor;
        this.backgroundThreadExecutor = backgroundThreadExecutor;
        this.items = new Object[count];
        this.pageRequested = new boolean[(count + config.pageSize - 1) / config.pageSize];
    }

    /**
     * Counts the items and loads the pages around position, on the calling (background) thread,
     * before the list is handed out.
     */
    static <T> PagedList<T> create(TiledDataSource<T> dataSource, Config config, Executor mainThreadExecutor,
                                   Executor backgroundThreadExecutor, int position) {
        PagedList<T> list = new PagedList<>(dataSource, config, mainThreadExecutor,
                backgroundThreadExecutor, Math.max(0, dataSource.countItems()));
        if (list.items.length > 0) {
            int around = Math.min(Math.max(0, position), list.items.length - 1);
            for (int page = list.firstPage(around); page <= list.lastPage(around); page++) {
                list.pageRequested[page] = true;
                List<T> loaded = dataSource.loadRange(page * config.pageSize, list.pageLength(page));
                if (loaded != null) {
                    list.store(page * config.pageSize, loaded);
                }
            }
        }
        return list;
    }

    /** The item at index, or null while its page is not loaded. */
    @Override
    @SuppressWarnings("unchecked")
    public T get(int index) {
        return (T) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    /** Loads the pages within the prefetch distance of index that are not loaded or loading yet. Main thread. */
    public void loadAround(int index) {
        if (index < 0 || index >= items.length) {
            return;
        }
        for (int page = firstPage(index); page <= lastPage(index); page++) {
            if (!pageRequested[page]) {
                pageRequested[page] = true;
                loadPage(page);
            }
        }
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private void loadPage(int page) {
        final int start = page * config.pageSize;
        final int count = pageLength(page);
        backgroundThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<T> loaded = dataSource.loadRange(start, count);
                // A page from a source invalidated meanwhile may not match this list; a new list
                // is on its way.
                if (loaded == null || dataSource.isInvalid()) {
                    return;
                }
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int stored = store(start, loaded);
                        for (Callback callback : callbacks) {
                            callback.onChanged(start, stored);
                        }
                    }
                });
            }
        });
    }

    private int store(int start, List<T> loaded) {
        int stored = Math.min(loaded.size(), items.length - start);
        for (int i = 0; i < stored; i++) {
            items[start + i] = loaded.get(i);
        }
        return stored;
    }

    private int firstPage(int index) {
        return Math.max(0, index - config.prefetchDistance) / config.pageSize;
    }

    private int lastPage(int index) {
        return Math.min(items.length - 1, index + config.prefetchDistance) / config.pageSize;
    }

    private int pageLength(int page) {
        return Math.min(config.pageSize, items.length - page * config.pageSize);
    }
}
