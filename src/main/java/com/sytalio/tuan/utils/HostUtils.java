/*
 * Rewrites a URL to point at a pre-release host by prefixing its host name with a label stored in
 * preferences, or with "pre" when none is stored.
 */
package com.sytalio.tuan.utils;

import com.gm.b.util.StringUtil;
import com.gm.lib.utils.PrefsUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HostUtils {
    public static String addPrePrefix(String url) {
        String preHost = getPreHost();
        if (StringUtil.isBlank(preHost)) {
            preHost = "pre";
        }
        try {
            URL urlLink = new URL(url);
            String host = urlLink.getHost();
            // String.replace prefixes every occurrence of the host text, so host "shop.x" becomes
            // "pre.shop.x". A malformed URL is returned unchanged.
            url = url.replace(host, preHost + "." + host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String getPreHost() {
        return PrefsUtils.getInstance().getString("key_host_pre", "");
    }
}
