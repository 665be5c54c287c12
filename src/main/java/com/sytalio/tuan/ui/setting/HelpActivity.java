package com.sytalio.tuan.ui.setting;

import com.gm.lib.base.GMBaseActivity;

/**
 * 帮助中心
 */
public class HelpActivity extends GMBaseActivity {
}
