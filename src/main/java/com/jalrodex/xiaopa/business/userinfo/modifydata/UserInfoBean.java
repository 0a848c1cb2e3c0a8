/*
 * A single nested UserBean carries the gender code, avatar, name and signature, readable only
 * through getters; no code here sets them, so each getter returns null until the object is filled
 * elsewhere.
 */
package com.jalrodex.xiaopa.business.userinfo.modifydata;

/** The current user's profile. */
public class UserInfoBean {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        /** "1" male, "2" female. */
        private String gender;
        private String avatar;
        private String name;
        private String signature;

        public String getGender() {
            return gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSignature() {
            return signature;
        }
    }
}
