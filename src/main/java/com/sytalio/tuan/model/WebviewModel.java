/*
 * A serializable pair of a page title and the URL to load. Both are set by the constructor and can
 * be replaced later through the setters.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;

public class WebviewModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String titelName;
    private String loadUrl;

    public WebviewModel(String titel, String loadUrl) {
        this.titelName = titel;
        this.loadUrl = loadUrl;
    }

    public String getTitelName() {
        return titelName;
    }

    public void setTitelName(String titelName) {
        this.titelName = titelName;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    /**
     * Static accessor for the serialization version, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
