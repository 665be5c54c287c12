/*
 * Sorting events: SortSale and SortPrice each carry one boolean and SortNoData carries none; all
 * three are non-static and need an enclosing SortEvent instance.
 */
package com.sytalio.tuan.event;

public class SortEvent {

    //销量排序
    public class SortSale {
        public boolean sortSale;

        public SortSale(boolean sortSale) {
            this.sortSale = sortSale;
        }
    }

    //价格排序
    public class SortPrice {
        public boolean sortPrice;

        public SortPrice(boolean sortPrice) {
            this.sortPrice = sortPrice;
        }
    }

    public class SortNoData {
    }
}
