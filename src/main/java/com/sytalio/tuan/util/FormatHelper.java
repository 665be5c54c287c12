/*
 * Forwards the context and dp value to DisplayUtil.dpToPx and returns its result.
 */
package com.sytalio.tuan.util;

import android.content.Context;

import com.gm.b.util.DisplayUtil;

public class FormatHelper {

	public static int dip2px(Context context, float dpValue) {
		return DisplayUtil.dpToPx(context, dpValue);
	}
}
