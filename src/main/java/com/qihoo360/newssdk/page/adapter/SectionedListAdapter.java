package com.qihoo360.newssdk.page.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CityItem;
import unnamed.DensityUtil;

/**
 * The city list: one section per index letter (and the located city first), each with its
 * cities.
 */
public class SectionedListAdapter extends SectionedBaseAdapter {

    private List<String> mSections = new ArrayList<String>();
    private Map<String, List<CityItem>> mCityList = new HashMap<String, List<CityItem>>();

    public void setSections(List<String> sections) {
        mSections = sections == null ? new ArrayList<String>() : sections;
        notifyDataSetChanged();
    }

    public void setCityList(Map<String, List<CityItem>> cityList) {
        mCityList = cityList == null ? new HashMap<String, List<CityItem>>() : cityList;
        notifyDataSetChanged();
    }

    /** The list position of the header of the section with this index letter; 0 if none. */
    public int getSectionIndexPostion(String section) {
        int position = 0;
        for (String s : mSections) {
            if (s.equals(section)) {
                return position;
            }
            position += getCountForSection(mSections.indexOf(s)) + 1;
        }
        return 0;
    }

    private List<CityItem> cities(int section) {
        if (section < 0 || section >= mSections.size()) {
            return null;
        }
        return mCityList.get(mSections.get(section));
    }

    @Override
    public Object getItem(int section, int position) {
        List<CityItem> list = cities(section);
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return mSections.size();
    }

    @Override
    public int getCountForSection(int section) {
        List<CityItem> list = cities(section);
        return list == null ? 0 : list.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView && !"header".equals(convertView.getTag())
                ? (TextView) convertView : newRow(parent, false);
        Object item = getItem(section, position);
        view.setText(item instanceof CityItem ? ((CityItem) item).name : "");
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView && "header".equals(convertView.getTag())
                ? (TextView) convertView : newRow(parent, true);
        view.setText(section < mSections.size() ? mSections.get(section) : "");
        return view;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    private TextView newRow(ViewGroup parent, boolean header) {
        TextView view = new TextView(parent.getContext());
        int pad = DensityUtil.dip2px(parent.getContext(), 15);
        view.setPadding(pad, header ? pad / 3 : pad * 2 / 3, pad, header ? pad / 3 : pad * 2 / 3);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(header ? 13 : 16);
        view.setTextColor(header ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        view.setBackgroundColor(header ? Color.parseColor("#f4f5f6") : Color.WHITE);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTag(header ? "header" : "item");
        return view;
    }
}
