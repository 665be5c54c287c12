/*
 * Each main-thread AsyncTask callback is passed to an optional TaskListener together with the task
 * itself. This lets one listener tell several tasks apart. Each callback is skipped while no
 * listener is set, so it must be set before execute to see onPreExecute.
 */
package com.sytalio.tuan.api.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs _doInBackground off the main thread and hands each stage to the listener, with itself.
 */
public abstract class GenericTask extends AsyncTask<String, Object, TaskResult> {

	protected Context mContext;

	private TaskListener mListener;

	public GenericTask(Context context) {
		mContext = context;
	}

	public void setListener(TaskListener listener) {
		mListener = listener;
	}

	protected abstract TaskResult _doInBackground(String... params);

	@Override
	protected TaskResult doInBackground(String... params) {
		return _doInBackground(params);
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreExecute(this);
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (mListener != null) {
			mListener.onPostExecute(this, result);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Only the first published value is forwarded. publishProgress() with no arguments gives
		// an empty array and reaches no listener.
		if (mListener != null && values != null && values.length > 0) {
			mListener.onProgressUpdate(this, values[0]);
		}
	}

	@Override
	protected void onCancelled() {
		// After cancel, this runs instead of onPostExecute, so the listener sees exactly one of
		// the two.
		if (mListener != null) {
			mListener.onCancelled(this);
		}
	}
}
