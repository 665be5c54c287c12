/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.sytalio.lib.volley;

public interface Responseable {

}
