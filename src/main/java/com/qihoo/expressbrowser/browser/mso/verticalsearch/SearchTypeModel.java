/*
 * Holds the search channel configuration and derives from the channels a list that pairs each
 * search URL's host with that channel's search_url_rex value. The list is built on first request
 * and cached, so channels changed later are not reflected in it.
 */
package com.qihoo.expressbrowser.browser.mso.verticalsearch;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeModel {
    public String version;
    public List<Channel> channels;
    public String channelTextColor;  //文字默认颜色
    public String channelSelectedTextColor; //文字选中态颜色
    public String textSize; //文字在大小
    
    /**
     * Cache for getHostnameSearchKeyMappingList; null until the first call.
     */
    private List<KeyMappingItem> sHostnameSearchKeyMappingList;
    
    public List<Channel> getChannels() {
        return channels;
    }
    
    public void setChannels(List<Channel> channels){
        this.channels =channels;
    }
    
    
    /**
     * A channel adds one entry only when both its search URL and search_url_rex are non-empty. The
     * host comes from Uri.parse and is null for a URL without an authority. A null or empty
     * channel list yields a cached empty list.
     */
    public List<KeyMappingItem> getHostnameSearchKeyMappingList() {
        if(sHostnameSearchKeyMappingList==null){
            sHostnameSearchKeyMappingList = new ArrayList<KeyMappingItem>();
            if(channels!=null&&channels.size()>0){
                for(Channel item : channels){
                    String url = item.getSearch_url();
                    if(!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(item.getSearch_url_rex())){
                        Uri uri = Uri.parse(url);
                        if (!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(item.getSearch_url_rex())) {
                            sHostnameSearchKeyMappingList.add(createKeyItem(
                                    uri.getHost(), item.getSearch_url_rex()));
                        }
                    }
                    
                }
            }
            
        }
        return sHostnameSearchKeyMappingList;
    }

    
    private KeyMappingItem createKeyItem(String hostname, String Keyname) {
        KeyMappingItem item = new KeyMappingItem();
        item.setHostname(hostname);
        item.setSearchkeyname(Keyname);
        return item;
    }

    
    /**
     * Not static, so each Channel needs an enclosing SearchTypeModel instance.
     */
    public class Channel{
        
        public String channel_name; //频道名称
        public String channel_key;  //频道key
        public String search_url; //频道搜索URL
        public String search_url_rex; //搜索URL的对应的关键字段
        public String getChannel_name() {
            return channel_name;
        }
        public String getChannel_key() {
            return channel_key;
        }
        public String getSearch_url() {
            return search_url;
        }
        public String getSearch_url_rex() {
            return search_url_rex;
        }
        
    }

    public static class KeyMappingItem {
        private String hostname;
        private String searchkeyname;

        public String getHostname() {
            return hostname;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public String getSearchkeyname() {
            return searchkeyname;
        }

        public void setSearchkeyname(String searchkeyname) {
            this.searchkeyname = searchkeyname;
        }
       
        
    }
    
    
    
}
