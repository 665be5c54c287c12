/*
 * Fixes the order in which subclasses are called back: the host activity is kept from onAttach,
 * arguments are read in onCreate before any view exists, and a layout is inflated only when
 * getLayoutId returns non-zero. rootView is the shared state behind the one-argument findView;
 * with no layout it stays null, so only the two-argument form applies.
 */
package com.gm.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: reads its arguments in {@link #handleArguments}, inflates {@link #getLayoutId()}
 * and hands the view to {@link #onContentViewReady}.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created without setArguments, so
        // handleArguments only ever receives a real Bundle.
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            // A zero id means the subclass builds its view another way, so the default Fragment
            // behaviour is kept.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself; the container only supplies layout params.
        rootView = inflater.inflate(layoutId, container, false);
        // rootView is already set here, so findView(int) works inside onContentViewReady.
        onContentViewReady(rootView);
        return rootView;
    }

    protected int getLayoutId() {
        return 0;
    }

    public void handleArguments(Bundle arguments) {
    }

    protected void onContentViewReady(View view) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }
}
