/*
 * Empty nested type marking a successful add to the cart; it carries no data.
 */
package com.sytalio.tuan.event;

public class CartEvent {
    //添加购物车成功
    public static class AddSuccess {

    }
}
