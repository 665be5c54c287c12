/*
 * Logs each support-library Fragment lifecycle callback it overrides through IWLog at debug level
 * under the tag from getLogTag, then passes the call on to the superclass so framework behaviour
 * is unchanged. Subclasses get this tracing by extending the class and can change the tag by
 * overriding getLogTag.
 */
package com.sytalio.tuan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.tuan.util.log.AppInfoLog;
import com.sytalio.tuan.util.log.IWLog;

/**
 * android.support.v4fragment的基Fragment，用于打印Fragment生命周期日志
 * 
 */
public class BaseFragment extends Fragment {

	/**
	 * Built from the class literal, so it is always the simple name of this base class, even for
	 * instances of subclasses.
	 */
	protected final String TAG = BaseFragment.class.getSimpleName();

	/**
	 * Every log line in this class goes through this method, so a subclass that overrides it tags
	 * all of its lifecycle logs with its own name.
	 */
	protected String getLogTag() {
		return TAG;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		IWLog.d(getLogTag(), "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		IWLog.d(getLogTag(), "onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		IWLog.d(getLogTag(), "onCreate");
		// onAttach has already run by this point, so getActivity returns the host activity, which
		// is handed to the memory logging helper.
		AppInfoLog.printMemorySize(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		IWLog.d(getLogTag(), "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		IWLog.d(getLogTag(), "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		IWLog.d(getLogTag(), "onDetach");
		super.onDetach();
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {
		IWLog.d(getLogTag(), "onInflate");
		super.onInflate(activity, attrs, savedInstanceState);
	}

	@Override
	public void onLowMemory() {
		IWLog.d(getLogTag(), "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onPause() {
		IWLog.d(getLogTag(), "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		IWLog.d(getLogTag(), "onResume");
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		IWLog.d(getLogTag(), "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		IWLog.d(getLogTag(), "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		IWLog.d(getLogTag(), "onStop");
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		IWLog.d(getLogTag(), "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		IWLog.d(getLogTag(), "onViewStateRestored");
		super.onViewStateRestored(savedInstanceState);
	}

}
