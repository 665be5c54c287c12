package com.sytalio.tuan.model;

import java.io.Serializable;

/**
 * The older API's reply envelope: status (1 = ok), account (the message shown to the user) and
 * the server's time in unix seconds.
 */
public class ApiMsgModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String account;
	private String time;

	public int getStatus() {
		return status;
	}

	public String getAccount() {
		return account;
	}

	public String getTime() {
		return time;
	}
}
