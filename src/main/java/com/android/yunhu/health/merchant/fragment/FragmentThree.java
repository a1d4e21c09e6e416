/*
 * Inflates the fragment_three layout and returns it; it binds no views and loads no data.
 */
package com.android.yunhu.health.merchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseFragment;

public class FragmentThree extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_three, container, false);
        return rootView;
    }
}
