/*
 * Holds the four identifier strings and the key-value request parameters that Peas hands to its
 * native sign method; fields are set only in the constructor and read through getters.
 */
package com.qihoo.expressbrowser.peas;

import java.util.HashMap;

/**
 * Peas签名使用的请求数据结构
 * 
 */
public class SignReqInfo {
    private String wid;

    private String qid;

    private String qt;

    private String bid;

    /** 请求的key-value数据 */
    private HashMap<String, String> reqParams;

    public SignReqInfo(String wid, String qid, String qt, String bid, HashMap<String, String> reqParams) {
        this.wid = wid;
        this.qid = qid;
        this.qt = qt;
        this.bid = bid;
        this.reqParams = reqParams;
    }

    public String getWid() {
        return wid;
    }

    public String getQid() {
        return qid;
    }

    public String getQt() {
        return qt;
    }

    public String getBid() {
        return bid;
    }

    /**
     * 获取请求参数
     * 
     * @return 请求参数
     */
    public HashMap<String, String> getReqParams() {
        // Returns the very map given to the constructor, not a copy, so changes made through
        // either reference are seen by both.
        return reqParams;
    }
}
