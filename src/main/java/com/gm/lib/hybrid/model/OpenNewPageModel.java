/*
 * Serializable pair of public url and title strings, and a toString that prints both quoted.
 */
package com.gm.lib.hybrid.model;

import java.io.Serializable;

/**
 * 混合app需要打开新页面用到的对象
 */
public class OpenNewPageModel implements Serializable {
	
	public String url;
	public String title;
	
	@Override
	public String toString() {
		return "OpenNewPageModel{" +
				"url='" + url + '\'' +
				", title='" + title + '\'' +
				'}';
	}
}
