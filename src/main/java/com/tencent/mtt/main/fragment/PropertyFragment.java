/*
 * Declares a fragment with layout id 0 whose data and view setup hooks both do nothing.
 */
package com.tencent.mtt.main.fragment;

import com.tencent.mtt.base.BaseFragment;

public class PropertyFragment extends BaseFragment {
    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void createData() {

    }

    @Override
    public void initViews() {

    }
}
