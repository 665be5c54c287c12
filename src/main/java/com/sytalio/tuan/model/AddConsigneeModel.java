package com.sytalio.tuan.model;

import java.io.Serializable;

/**
 * Reply of user/addAddress: the envelope only.
 */
public class AddConsigneeModel extends ApiMsgModel implements Serializable {

	public static final long serialVersionUID = 1L;
}
