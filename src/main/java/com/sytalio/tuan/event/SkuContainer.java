package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.goods.SkuModel;

/**
 * SKU choice on the goods detail. SkuHolder: the SKU shown (SkuSelected posts it).
 * SkuDetailHolder: the SKU with the quantity text (name) and the banner position (quantity);
 * SkuChange posts it from the SKU popup. EmptySkuItem: the choice was cleared.
 */
public class SkuContainer {

    public class SkuHolder {
        public SkuModel sku;

        public SkuHolder(SkuModel sku) {
            this.sku = sku;
        }
    }

    public class SkuSelected extends SkuHolder {
        public SkuSelected(SkuModel sku) {
            super(sku);
        }
    }

    public class SkuDetailHolder {
        public SkuModel sku;
        public String name;
        public int quantity;

        public SkuDetailHolder(SkuModel sku, String name, int quantity) {
            this.sku = sku;
            this.name = name;
            this.quantity = quantity;
        }
    }

    public class SkuChange extends SkuDetailHolder {
        public SkuChange(SkuModel sku, String name, int quantity) {
            super(sku, name, quantity);
        }
    }

    public static class EmptySkuItem {
    }
}
