package com.qihoo.expressbrowser.browser.locationbar;

public class FastVideoGuideModel {
    /**
     * errno is kept as a string here.
     */
    private String errno;
    private FastVideoGuideModel$VideoData ret;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public FastVideoGuideModel$VideoData getRet() {
        return ret;
    }

    public void setRet(FastVideoGuideModel$VideoData ret) {
        this.ret = ret;
    }
}
