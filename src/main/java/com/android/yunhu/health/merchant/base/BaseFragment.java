/*
 * Fragment base that inflates layoutID once and keeps the root view, so later onCreateView calls
 * return that same view instead of inflating again.
 */
package com.android.yunhu.health.merchant.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    //子类在调用 super.initView 前设置
    protected int layoutID;
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            initView(inflater, container);
        }
        return rootView;
    }

    protected void initView(LayoutInflater inflater, ViewGroup container) {
        // If layoutID is still 0, inflate throws because no such layout exists.
        rootView = inflater.inflate(layoutID, container, false);
    }
}
