/*
 * Base for tab fragments, with an onResumtTabFragment hook that does nothing by default.
 */
package com.sytalio.tuan;

public abstract class TabFragment extends BaseFragment{

	public void onResumtTabFragment(){
	}			
}
