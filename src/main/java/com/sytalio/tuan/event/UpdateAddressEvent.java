/*
 * Address refresh event that keeps a reference to the given EditAddressReq.
 */
package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.address.EditAddressReq;

//刷新地址
public class UpdateAddressEvent {

    public EditAddressReq editAddressReq;
    public UpdateAddressEvent(EditAddressReq req){
        editAddressReq = req;
    }
}
