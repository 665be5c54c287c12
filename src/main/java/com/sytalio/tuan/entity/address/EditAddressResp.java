package com.sytalio.tuan.entity.address;

import java.io.Serializable;

/**
 * Reply of EditAddressReq: the id the address was saved under.
 */
public class EditAddressResp implements Serializable {

    public int id;

    @Override
    public String toString() {
        return "EditAddressResp{" +
                "id=" + id +
                '}';
    }
}
