/*
 * The four HTTP methods that HttpRequestHelper.sendRequest switches on to choose a client call.
 */
package com.gm.net;

public enum RequestType {

    POST,

    GET,

    DELETE,

    PUT;

}
