/*
 * Callback with no arguments for a cart item click; it carries no item data.
 */
package com.sytalio.tuan.ui.tab_cart.adapter;

public interface ICartItemClickListener {

    void onClick();
}
