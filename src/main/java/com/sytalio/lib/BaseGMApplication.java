/*
 * Application subclass that adds nothing to BaseApplication's behaviour.
 */
package com.sytalio.lib;

import com.gm.ui.base.BaseApplication;

public class BaseGMApplication extends BaseApplication {

}
