package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.goods.AddressModel;

/**
 * A delivery area was picked on the goods detail; Selected is the AddressModelItem posted.
 */
public class AddressModelHolder {

    public class AddressModelItem {
        public AddressModel addressModel;

        public AddressModelItem(AddressModel addressModel) {
            this.addressModel = addressModel;
        }
    }

    public class Selected extends AddressModelItem {
        public Selected(AddressModel addressModel) {
            super(addressModel);
        }
    }
}
