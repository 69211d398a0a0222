/*
 * Plain data holder for a suggestion reply: an errno string and a ret payload, which holds a query
 * and a list of SugItem entries. It has no logic; every field is a String, counts and sizes
 * included, so any number parsing is up to the reader.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import java.util.ArrayList;

public class SuggestionsNewModel {
	
	private String errno;
	

	/**
	 * Inner (non-static) class, so creating one with new needs an enclosing SuggestionsNewModel
	 * instance.
	 */
	public class SugItem{		
		
		private String name;
		private String logo;
		private String download_times;
		private String size;
		private String type;
		private String version_code;
		private String sug_type;
		private String apk_id;
		private String down_url;
		private String e_bid;
		private String e_is_ad;
		private String e_track;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getLogo() {
			return logo;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		

		public String getDownload_times() {
			return download_times;
		}
		public void setDownload_times(String download_times) {
			this.download_times = download_times;
		}
		public String getSize() {
			return size;
		}
		public void setSize(String size) {
			this.size = size;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getVersion_code() {
			return version_code;
		}
		public void setVersion_code(String version_code) {
			this.version_code = version_code;
		}
		public String getSug_type() {
			return sug_type;
		}
		public void setSug_type(String sug_type) {
			this.sug_type = sug_type;
		}
		public String getApk_id() {
			return apk_id;
		}
		public void setApk_id(String apk_id) {
			this.apk_id = apk_id;
		}
		public String getDown_url() {
			return down_url;
		}
		public void setDown_url(String down_url) {
			this.down_url = down_url;
		}
		public String getE_bid() {
			return e_bid;
		}
		public void setE_bid(String e_bid) {
			this.e_bid = e_bid;
		}
		/**
		 * e_is_ad and e_track have getters but no setters in this class.
		 */
		public String getE_is_ad() {
			return e_is_ad;
		}

		public String getE_track() {
			return e_track;
		}

	}

	/**
	 * Also an inner class; list stays null until setList is called.
	 */
	public class SugData{
		private String query;
		private ArrayList<SugItem> list;
		public String getQuery() {
			return query;
		}
		public void setQuery(String query) {
			this.query = query;
		}
		public ArrayList<SugItem> getList() {
			// Returns the stored list itself, so a caller's changes to it show up in this model.
			return list;
		}
		public void setList(ArrayList<SugItem> list) {
			this.list = list;
		}
		
	}
	/**
	 * Null until setRet is called; callers reading getRet().getList() must allow for that.
	 */
	private SugData ret;
	public String getErrno() {
		return errno;
	}
	public void setErrno(String errno) {
		this.errno = errno;
	}
	public SugData getRet() {
		return ret;
	}
	public void setRet(SugData ret) {
		this.ret = ret;
	}


}
