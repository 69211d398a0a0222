package com.qihoo.expressbrowser.cloudconfig.models;

/**
 * A news item of the charging screen, read from the feed's JSON with its short keys.
 */
public class NewsModel {
    /** title */
    public String t;
    /** article url */
    public String u;
    /** first image url; ChargingManager keeps only the part before the first '|' */
    public String i;
    public String sid;
    public String a;
    public String c;
    public String source;
    public int cmt_num;
    /** when the item was taken from the list, in ms */
    public long date;
}
