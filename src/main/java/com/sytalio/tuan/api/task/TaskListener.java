/*
 * Callbacks for a GenericTask's lifecycle: before running, progress, cancellation and completion
 * with its TaskResult.
 */
package com.sytalio.tuan.api.task;

public interface TaskListener {
	public String getName();

	public void onPreExecute(GenericTask task);

	public void onPostExecute(GenericTask task, TaskResult result);

	public void onProgressUpdate(GenericTask task, Object param);

	public void onCancelled(GenericTask task);
}
