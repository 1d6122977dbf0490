// Stand-in for the flow-layout library's tag adapter (com.zhy.view.flowlayout.TagAdapter): the tags
// a TagFlowLayout shows, the view for each, and the selection callbacks TagFlowLayout calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** A tap selected the tag at position; view is the tag's view. */
    public void onSelected(int position, View view) {
    }

    /** A tap unselected the tag at position. */
    public void unSelected(int position, View view) {
    }
}
