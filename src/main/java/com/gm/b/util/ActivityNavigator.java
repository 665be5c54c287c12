/*
 * Starts an Activity class from a Context with an explicit Intent, optionally carrying a Bundle of
 * extras or expecting a result.
 */
package com.gm.b.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

	public static void start(Context context,Class toRun){
		context.startActivity(new Intent(context,toRun));
	}
	
	public static void startWithExtras(Context context,Class toRun,Bundle extras){
		Intent intent=new Intent(context,toRun);
		intent.putExtras(extras);
		context.startActivity(intent);
	}
	
	public static void startForResult(Activity context,Class toRun,Bundle extras,int RefreshWorkForResult){
		Intent intent=new Intent(context,toRun);
		intent.putExtras(extras);
		// The last argument is the request code that comes back to the caller's onActivityResult.
		context.startActivityForResult(intent, RefreshWorkForResult);
	}

}
