/*
 * Callback the cart adapter fires after selection or quantity changes.
 */
package com.sytalio.tuan.ui.tab_cart.adapter;

/**
 * 购物车状态改变的回调
 */
public interface CartChangeListener {
     void onCartChanged();
}
