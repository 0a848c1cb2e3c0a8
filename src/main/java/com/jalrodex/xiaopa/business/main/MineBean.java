/*
 * Holds the user_me response: a message count, the isReceive value as an int, and the nested user
 * with a name and an avatar. Only getters exist, so the values come from deserialisation.
 */
package com.jalrodex.xiaopa.business.main;

/** The logged-in user's own page (user_me): counters and profile. */
public class MineBean {

    private int messageSum;
    private int isReceive;
    private UserBean user;

    public int getMessageSum() {
        return messageSum;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
