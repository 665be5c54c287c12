/*
 * Empty event type with no fields; its class alone carries the meaning.
 */
package com.sytalio.tuan.event;

public class JumpSpecialEvent {}
