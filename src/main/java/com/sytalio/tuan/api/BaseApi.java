/*
 * Base for API calls that run on a background task. execute wraps the subclass's doJob in a new
 * StandardTask, passes it the listener set earlier, and starts it. The constructor takes the
 * shared default HttpHandler.
 */
package com.sytalio.tuan.api;

import android.content.Context;

import com.sytalio.tuan.api.http.HttpHandler;
import com.sytalio.tuan.api.http.HttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;

public abstract class BaseApi {
	 protected static final int NOT_LOGIN = 105;
	 protected static final int SUCCESS = 0;
	    protected HttpHandler httpHandler;
	    public BaseApi(){
	        httpHandler = HttpHandler.getDefaultHttpHandler();
	    }
	    
	    private TaskListener mTaskListener;
	    
	    public TaskListener getTaskListener() {
			return mTaskListener;
		}

		public void setTaskListener(TaskListener mTaskListener) {
			this.mTaskListener = mTaskListener;
		}
		
		/**
		 * Call setTaskListener before this, because the listener is copied into the task here;
		 * each call builds a new task, and the single empty-string argument is not used by
		 * _doInBackground.
		 */
		public void execute() {
			StandardTask mStandardTask = new StandardTask(null);
			mStandardTask.setListener(mTaskListener);
			mStandardTask.execute(new String[] { "" });
		}
		
		/**
		 * Does nothing here; LotteryClientAPI overrides it to store the message and run the task.
		 */
		public void execute(HttpMessage<?> msg) {
			
		}
		
		protected abstract TaskResult doJob();
		
		protected class StandardTask extends GenericTask {
			public StandardTask(Context context) {
				super(context);
			}

			@Override
			protected TaskResult _doInBackground(String... params) {
				return doJob();
			}

		}

}
