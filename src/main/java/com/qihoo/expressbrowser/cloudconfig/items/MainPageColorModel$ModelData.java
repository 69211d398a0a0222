package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainPageColorModel$ModelData {
    @Expose
    String starttime = "";
    @Expose
    String endtime = "";
    @Expose
    String bg_color = "";
    @Expose
    String img_url = "";

    private transient Date startDate;
    private transient Date endDate;

    public String getBgColor() {
        return bg_color;
    }

    public String getImgUrl() {
        return img_url;
    }

    /**
     * True only strictly between starttime and endtime, parsed as "yyyy-MM-dd HH:mm:ss". A time
     * that fails to parse stays null, so the result is false.
     */
    public boolean isInTimeRange() {
        Date now = new Date(System.currentTimeMillis());
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsed dates are cached. Later changes to starttime or endtime are not picked up.
            if(startDate == null){
                startDate = dateFormat.parse(starttime);
            }
            if(endDate == null){
                endDate = dateFormat.parse(endtime);
            }
        } catch (Exception e) {
        }
        if (startDate != null && endDate != null) {
            if (now.before(endDate) && now.after(startDate)) {
                return true;
            }
        }
        return false;
    }
}
