package com.jalrodex.xiaopa.business.channel.channel;

import java.util.List;

/** The channels (student types) of the discover feed. */
public class ChannelBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
