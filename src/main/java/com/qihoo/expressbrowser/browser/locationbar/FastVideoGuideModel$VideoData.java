package com.qihoo.expressbrowser.browser.locationbar;

import java.util.List;

public class FastVideoGuideModel$VideoData {
    private List<FastVideoGuideModel$Result> list;
    final FastVideoGuideModel this$0;

    public FastVideoGuideModel$VideoData(FastVideoGuideModel this$0) {
        this.this$0 = this$0;
    }

    /**
     * The list is exposed as "result". getResult() returns null until it is set.
     */
    public void setResult(List<FastVideoGuideModel$Result> result){
        this.list = result;
    }
    public List<FastVideoGuideModel$Result> getResult(){
        return this.list;
    }
}
