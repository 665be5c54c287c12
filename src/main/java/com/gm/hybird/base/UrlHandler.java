/*
 * Contract for a bridge handler that is selected by the host of a URL.
 */
package com.gm.hybird.base;

import android.net.Uri;

public interface UrlHandler {

    String getHost();

    boolean handleUrl(Uri uri);

    void onSuccess();

}
