package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.address.EditAddressReq;

/**
 * An address was removed; the order screen clears it if it was the one in use.
 */
public class AddressHolder extends UpdateAddressEvent {

    public AddressHolder(EditAddressReq req) {
        super(req);
    }
}
