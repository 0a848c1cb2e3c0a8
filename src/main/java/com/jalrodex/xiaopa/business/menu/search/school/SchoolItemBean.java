package com.jalrodex.xiaopa.business.menu.search.school;

/**
 * One row of the school lists (identities, schools, a school's feed): status 1 = not followed,
 * 2 = followed.
 */
public class SchoolItemBean {

    private String id;
    private String name;
    private String avatar;
    private String text;
    private String link;
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public int getStatus() {
        return status;
    }
}
