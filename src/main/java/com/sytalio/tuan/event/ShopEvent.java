/*
 * GetId carries a shop id and, being non-static, needs an enclosing ShopEvent instance.
 */
package com.sytalio.tuan.event;

public class ShopEvent {
    public class GetId {
       public  int id;


        public GetId(int id) {
            this.id=id;
        }
    }
}
