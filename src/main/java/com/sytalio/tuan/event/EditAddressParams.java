package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.address.EditAddressReq;

/**
 * An address was saved or picked from the list; the order screen takes it over.
 */
public class EditAddressParams extends UpdateAddressEvent {

    public EditAddressParams(EditAddressReq req) {
        super(req);
    }
}
