/*
 * Declares an activity screen that adds nothing to GMBaseActivity.
 */
package com.sytalio.tuan.ui.discount;

import com.gm.lib.base.GMBaseActivity;

public class MyDiscountActivity extends GMBaseActivity {

}
