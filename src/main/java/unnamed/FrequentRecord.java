/*
 * Carries one frequent-site entry and turns it into a ContentValues row. String fields start as
 * empty strings, so an unset record writes empties, not nulls; toContentValues lets the attached
 * model add its columns last.
 */
package unnamed;

import android.content.ContentValues;

import com.qihoo.expressbrowser.homepage.frequent.model.FrequentItemModel;

public class FrequentRecord {

	public String title = "";
	public String url = "";
	public int position = 0;
	public int type = 0;
	public String logoUrl = "";
	public String plug = "";
	public String launchPackageName = "";
	public String launchClassName = "";
	public String downloadUrl = "";
	public FrequentItemModel model =new FrequentItemModel();

	public FrequentRecord() {
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public void setPosition(int position){
		this.position = position;
	}
	public void setType(int type){
		this.type = type;
	}

	public void setLogoUrl(String logoUrl){
		this.logoUrl = logoUrl;
	}

	public void setPlug(String plug){
		this.plug = plug;
	}

	public void setModel(FrequentItemModel model){
		this.model = model;
	}


	/**
	 * 打包模型数据集
	 */
	public void toContentValues(ContentValues values) {
		// position goes to both pined_position and position, and created takes the current time in
		// milliseconds at each call.
		values.put("pined_position", Integer.valueOf(this.position));
		values.put("created", Long.valueOf(System.currentTimeMillis()));
		values.put("title", this.title);
		values.put("url", this.url);
		values.put("logo_url", this.logoUrl);
		// A null model writes an empty category instead of throwing.
		if (this.model != null) {
			values.put("category", this.model.getClassName());
		} else {
			values.put("category", "");
		}
		values.put("type", Integer.valueOf(this.type));
		// visits, title_is_url, is_show and parent_create_time are fixed values, not taken from
		// the fields.
		values.put("visits", Integer.valueOf(1));
		values.put("title_is_url", Integer.valueOf(0));
		values.put("is_show", Integer.valueOf(1));
		values.put("position", Integer.valueOf(this.position));
		values.put("plug", this.plug);
		values.put("parent_create_time", Integer.valueOf(-1));

		values.put("launch_package_name", launchPackageName);
		values.put("launch_class_name", launchClassName);
		values.put("download_url", downloadUrl);

		// The model writes last, so any key it puts replaces the same key set above.
		if (this.model != null)
			this.model.buildContentValues(values);
	}
}
