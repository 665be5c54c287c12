/*
 * Holds the image, link and per-platform title and summary texts for a share, with a chain of
 * setters and null-safe getters. Each build method stores the texts for one target and returns
 * this, so calls can be chained. Each getter turns an unset text into an empty string, so callers
 * never receive null. The class is abstract and Serializable, so concrete subclasses carry these
 * values, and any fields they add must also be serializable.
 */
package com.gm.share;

import java.io.Serializable;

/**
 * 分享的参数配置
 *
 */
public abstract class BaseShareParamModel implements Serializable {

    /**
     * Public and set directly by callers; nothing in this class reads it.
     */
    public boolean isOnlyImage = false;
    public String imageUrl;// 图片Url
    public String imagePath;// 图片地址
    public String targetUrl;// 跳转地址

    /**
     * Private text fields are set only through the build methods below, which is why each has a
     * matching getter.
     */
    private String wxSessionTitle;// 分享参数
    private String wxSessionSummary;
    private String wxCircleTitle;

    private String qqTitle;
    private String qqSummary;

    private String qzoneTitle;
    private String qzoneSummary;

    private String wbTitle;
    private String wbSummary;

    /**
     * 微信内部分享
     *
     * @param title   微信分享标题
     * @param summary 微信分享的内容
     * @return this
     */
    public BaseShareParamModel buildWXSession(String title, String summary) {
        this.wxSessionTitle = title;
        this.wxSessionSummary = summary;
        // The return type is the base class, so a chain started on a subclass loses the subclass
        // type unless it is cast back.
        return this;
    }

    /**
     * 朋友圈分享
     *
     * @param title 微信分享标题
     * @return this
     */
    public BaseShareParamModel buildWXCircle(String title) {
        // Only a title is taken for this target; there is no separate summary field for it.
        this.wxCircleTitle = title;
        return this;
    }

    /**
     * qq内部分享
     *
     * @param title   qq分享标题
     * @param summary qq分享的内容
     * @return this
     */
    public BaseShareParamModel buildQQ(String title, String summary) {
        this.qqTitle = title;
        this.qqSummary = summary;
        return this;
    }

    /**
     * qq空间分享
     *
     * @param title   qq空间的分享标题
     * @param summary qq空间的分享摘要
     * @return this
     */
    public BaseShareParamModel buildQZone(String title, String summary) {
        this.qzoneTitle = title;
        this.qzoneSummary = summary;
        return this;
    }

    /**
     * 微博分享
     *
     * @param title   微博分享的标题
     * @param summary 微博分享的具体内容
     * @return this
     */
    public BaseShareParamModel buildWB(String title, String summary) {
        // Overwrites both fields on each call, so passing null clears a text that was set earlier.
        this.wbSummary = summary;
        this.wbTitle = title;
        return this;
    }

    public String getWXSessionTitle() {
        // An unset or null title comes back as "", so a share built without buildWXSession still
        // gets non-null texts.
        return wxSessionTitle == null ? "" : wxSessionTitle;
    }

    public String getWXSessionSummary() {
        return wxSessionSummary == null ? "" : wxSessionSummary;
    }

    public String getWXCircleTitle() {
        return wxCircleTitle == null ? "" : wxCircleTitle;
    }

    public String getQQTitle() {
        return qqTitle == null ? "" : qqTitle;
    }

    public String getQQSummary() {
        return qqSummary == null ? "" : qqSummary;
    }

    public String getQZoneTitle() {
        return qzoneTitle == null ? "" : qzoneTitle;
    }

    public String getQZoneSummary() {
        return qzoneSummary == null ? "" : qzoneSummary;
    }

    public String getWBTitle() {
        return wbTitle == null ? "" : wbTitle;
    }

    public String getWBSummary() {
        // Same null-to-empty rule as every other getter here.
        return wbSummary == null ? "" : wbSummary;
    }
}
