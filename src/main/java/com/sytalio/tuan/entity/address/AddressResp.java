package com.sytalio.tuan.entity.address;

import java.io.Serializable;

/**
 * 收货地址: one address of the address list. It has the fields of the edit request, so an item of
 * the list can be handed to the edit screen as it is.
 */
public class AddressResp extends EditAddressReq implements Serializable {

    /**
     * Province, city, area and street as one line. A municipality repeats its province as the
     * city, which is then shown once.
     */
    public String getShowAddress() {
        StringBuilder text = new StringBuilder();
        append(text, province);
        if (city != null && !city.equals(province)) {
            text.append(city);
        }
        append(text, area);
        append(text, address);
        return text.toString();
    }

    private static void append(StringBuilder text, String part) {
        if (part != null) {
            text.append(part);
        }
    }
}
