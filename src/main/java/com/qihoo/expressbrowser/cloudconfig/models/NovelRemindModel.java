package com.qihoo.expressbrowser.cloudconfig.models;

import com.google.gson.annotations.Expose;

/**
 * Answer of the novel update reminder: how many followed novels have new chapters.
 */
public class NovelRemindModel {
    @Expose
    private int errno;
    @Expose
    private Data data;

    public int getErrno() {
        return errno;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        private int count;

        public int getCount() {
            return count;
        }
    }
}
