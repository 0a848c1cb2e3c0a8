/*
 * Read-only holder: the fields have getters, but nothing here sets them, so any field left
 * unfilled reads as null.
 */
package com.jalrodex.xiaopa.business.menu.setting.settinghome;

/** The account's settings: bound phone and third-party ids (empty when unbound), permissions, links. */
public class SettingHomeBean {

    private String aboutLink;
    private String protocolLink;
    private String reviewLink;
    private String phone;
    private String qqId;
    private String weiboId;
    private String wechatId;
    /**
     * The three permission values are kept as strings, the same form as the "1"/"0" values the
     * switch setting screens send.
     */
    private String letter;
    private String privacy;
    private String comment;

    public String getAboutLink() {
        return aboutLink;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public String getReviewLink() {
        return reviewLink;
    }

    public String getPhone() {
        return phone;
    }

    public String getQqId() {
        return qqId;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getLetter() {
        return letter;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getComment() {
        return comment;
    }
}
