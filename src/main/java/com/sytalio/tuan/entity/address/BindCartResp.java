/*
 * Serializable holder for an address id and card number, whose toString lists both fields.
 */
package com.sytalio.tuan.entity.address;

import java.io.Serializable;

public class BindCartResp implements Serializable {
  public int add_id;
  public String card_num = "";

  @Override
  public String toString() {
    return "BindCartResp{" +
        "add_id=" + add_id +
        ", card_num='" + card_num + '\'' +
        '}';
  }
}
