/*
 * Fragment that only inflates layout_inquery into the container without attaching it, and keeps no
 * state, listeners or lifecycle handling of its own.
 */
package com.teldalia.kt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdalin.pomokids.R;

public class InqueryFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_inquery, container, false);
    }
}
