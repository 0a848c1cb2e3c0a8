package com.jalrodex.common.bean;

import java.util.List;

/** A page of a paged list: its rows, whether it is the last page and the cursor (wp) of the next one. */
public class PageBean<T> {

    private boolean isEnd;
    private String wp;
    private List<T> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<T> getList() {
        return list;
    }
}
