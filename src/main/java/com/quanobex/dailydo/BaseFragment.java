/*
 * Base of the app's fragments. It inflates getLayoutResId into the container in onCreateView,
 * binds the views, and unbinds them in onDestroyView. It also casts the host activity to the app's
 * base types.
 */
package com.quanobex.dailydo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates getLayoutResId and binds its views, and gives the hosting
 * activity as a BaseActivity or BaseBillingActivity.
 */
public abstract class BaseFragment extends Fragment implements BaseLifeCycle {

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding happens when the view goes, since the fragment can outlive it on the back
        // stack. The next onCreateView then binds afresh.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    public BaseActivity getBaseActivity() {
        // The result is null while the fragment is detached.
        return (BaseActivity) getActivity();
    }

    public BaseBillingActivity getBillingActivity() {
        // The cast throws ClassCastException when the host is not a BaseBillingActivity.
        return (BaseBillingActivity) getActivity();
    }
}
