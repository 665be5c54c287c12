/*
 * Replaces the fragment shown in a container view, using either an activity's support manager or a
 * parent fragment's child manager.
 */
package com.gm.b.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {

	public static void replaceFragment(FragmentActivity context, Fragment fragment, int id) {
		FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
		transaction.replace(id, fragment);
		// commitAllowingStateLoss lets the commit run after state is saved, but the change can be
		// lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	public static void replaceChildFragment(Fragment context, Fragment fragment, int id) {
		FragmentTransaction transaction = context.getChildFragmentManager().beginTransaction();
		transaction.replace(id, fragment);
		transaction.commitAllowingStateLoss();
	}
}
