/*
 * Adds a pair of postage fees to the ApiMsgModel response, one for express delivery and one for
 * EMS. Both fees are strings and must be parsed before any arithmetic.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;

public class ComputePostageModel extends ApiMsgModel implements Serializable {
	public static final long serialVersionUID = 1L;
	public ComputePostageModelData data;

	public class ComputePostageModelData {
		private String kdFees;// 快递邮费
		private String emsFees;// EMS邮费

		public String getKdFees() {
			return kdFees;
		}

		public void setKdFees(String kdFees) {
			this.kdFees = kdFees;
		}

		public String getEmsFees() {
			return emsFees;
		}

		public void setEmsFees(String emsFees) {
			this.emsFees = emsFees;
		}
	}
}
