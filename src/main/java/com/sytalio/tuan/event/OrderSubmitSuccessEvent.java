/*
 * Empty event type with no fields, marking a successful order submission.
 */
package com.sytalio.tuan.event;

public class OrderSubmitSuccessEvent {
}
