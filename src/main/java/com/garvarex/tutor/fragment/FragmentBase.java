package com.garvarex.tutor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvarex.tutor.app.CustomApplcation;

/**
 * Fragment 基类
 */
public class FragmentBase extends Fragment {

    protected CustomApplcation mApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = CustomApplcation.getInstance();
    }

    /** Looks the id up in this fragment's view, which onCreateView returned. */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }
}
