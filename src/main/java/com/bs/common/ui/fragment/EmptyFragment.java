/*
 * A placeholder fragment that only supplies the fragment_empty layout and does nothing when its
 * lazy load is triggered.
 */
package com.bs.common.ui.fragment;

import com.bs.antivirus.R;
import com.bs.common.base.ui.fragment.SimpleFragment;

/**
 * 功    能：空fragment页面
 */
public class EmptyFragment extends SimpleFragment {
    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }
}
