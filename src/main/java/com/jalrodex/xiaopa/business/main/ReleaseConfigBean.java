/*
 * The publish configuration read from JSON. A ConfigBean holds the import switch, a length and a
 * bit rate, and a list of visibility options holds, for each option, a name, an int value and a
 * default flag. Only getters exist, so every value comes from deserialisation.
 */
package com.jalrodex.xiaopa.business.main;

import java.util.List;

/** The publish configuration (config/index_publish), kept as JSON in the preferences. */
public class ReleaseConfigBean {

    private ConfigBean config;
    private List<VisibilityBean> visibility;

    public ConfigBean getConfig() {
        return config;
    }

    public List<VisibilityBean> getVisibility() {
        return visibility;
    }

    public static class ConfigBean {
        private boolean enableImport;
        private int length;
        private int bitRate;

        public boolean isEnableImport() {
            return enableImport;
        }

        public int getLength() {
            return length;
        }

        public int getBitRate() {
            return bitRate;
        }
    }

    public static class VisibilityBean {
        private boolean isDefault;
        private String name;
        private int value;

        /**
         * The getter for the field isDefault is named isIsDefault.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
