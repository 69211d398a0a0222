package com.qihoo360.newssdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.action.ActionJump;

import org.json.JSONObject;

import unnamed.DensityUtil;

/**
 * The weather header of the local channel: the city and its weather, and a button to pick
 * another city.
 */
public class ContainerWeather extends LinearLayout {

    private final TextView mWeather;
    private final TextView mChangeCity;
    private ContainerWeatherListener mListener;

    public ContainerWeather(Context context, TemplateBase weatherTemplate) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dip2px(context, 12);
        setPadding(pad, pad, pad, pad);
        mWeather = new TextView(context);
        mWeather.setTextSize(15);
        mWeather.setTextColor(Color.parseColor("#333333"));
        addView(mWeather, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mChangeCity = new TextView(context);
        mChangeCity.setText("切换城市");
        mChangeCity.setTextSize(13);
        mChangeCity.setTextColor(Color.parseColor("#3b87f5"));
        mChangeCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectCity();
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra_key_from_where", "bendi_city_weather");
                ActionJump.actionJumpCityListPage(getContext(), bundle);
            }
        });
        addView(mChangeCity, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateData(weatherTemplate);
    }

    public void setListener(ContainerWeatherListener listener) {
        mListener = listener;
    }

    /** Shows city, weather and temperature as the weather template carries them. */
    public void updateData(TemplateBase weatherTemplate) {
        JSONObject json = null;
        try {
            json = weatherTemplate == null ? null : weatherTemplate.toJson();
        } catch (Exception e) {
        }
        if (json == null) {
            mWeather.setText("");
            return;
        }
        StringBuilder sb = new StringBuilder();
        append(sb, first(json, "city", "area", "name"));
        append(sb, first(json, "weather", "wea", "desc"));
        append(sb, first(json, "temperature", "temp", "tem"));
        mWeather.setText(sb.toString());
    }

    private static String first(JSONObject json, String... keys) {
        for (String key : keys) {
            String v = json.optString(key, null);
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(part);
        }
    }

    /**
     * Told when the user goes to pick another city from the weather header.
     */
    public interface ContainerWeatherListener {
        void onSelectCity();
    }
}
