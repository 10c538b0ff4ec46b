package com.fenletec.fragment;

import android.support.v4.app.Fragment;

import com.fenletec.ui.BaseActivity;

/**
 * Fragment whose "please wait" dialog is its activity's: one dialog for the whole screen, callable
 * from any thread. Nothing is shown once the fragment has left its activity.
 */
public class BaseFragment extends Fragment {

    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
