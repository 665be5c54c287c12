package com.sytalio.tuan.model;

import java.io.Serializable;

/**
 * What the older share screens share: title, text, the title's link, the site's name and the
 * page it comes from. It travels in Intents and Bundles, so it is Serializable.
 */
public class ShareParamModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String titel;
	private String content;
	private String titelUrl;
	private String site;
	private String fromurl;

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitelUrl() {
		return titelUrl;
	}

	public String getSite() {
		return site;
	}

	public String getFromurl() {
		return fromurl;
	}
}
