/*
 * A fragment that inflates the vi_item_friends layout through the base fragment's layout hook and
 * sets up none of its views.
 */
package com.evdetec.vidio.ui.friend;

import android.os.Bundle;

import com.evdetec.vidio.R;
import com.evdetec.vidio.ui.base.BaseActivityFragment;

public class HSVTestFragment extends BaseActivityFragment {


    @Override
    public int getLayoutId() {
        return R.layout.vi_item_friends;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

}
