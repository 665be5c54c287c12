package com.sytalio.tuan.model;

import java.io.Serializable;

/**
 * Reply of ad/ad: the launch ad's start and end (unix seconds), picture and topic.
 */
public class LaunchAdModel extends ApiMsgModel implements Serializable {

	public static final long serialVersionUID = 1L;
	public LaunchAdModelData data;

	public static class LaunchAdModelData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String ad_start;
		private String ad_end;
		private String img_url;
		private String topic;

		public String getAd_start() {
			return ad_start;
		}

		public String getAd_end() {
			return ad_end;
		}

		public String getImg_url() {
			return img_url;
		}

		public String getTopic() {
			return topic;
		}
	}
}
