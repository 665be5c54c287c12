/*
 * Empty event class with no fields or methods, carrying no data.
 */
package com.gm.login.event;

public class ReservedEventB {
}
