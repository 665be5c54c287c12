/*
 * SelectedSku pairs a chosen SkuModel with the buy count held as a string and needs an enclosing
 * SkuEvent instance; CancelSku is static and empty.
 */
package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.goods.SkuModel;

public class SkuEvent {

    public class SelectedSku {
        public SkuModel selectedSku;
        public String buyCount;

        public SelectedSku(SkuModel selectedSku, String buyCount) {
            this.selectedSku = selectedSku;
            this.buyCount = buyCount;
        }
    }

    public static class CancelSku {
    }
}
