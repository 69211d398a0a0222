/*
 * Shows the name, folder, size and time of one downloaded file and lets the user rename it.
 * onCreate splits the "file" extra into name, parent folder and extension, and finishes on any
 * failure; initViews then fills the labels through bindValues. Renaming goes through EditActivity
 * with request code 55. onActivityResult adds back the kept extension, rejects names already
 * present and calls renameFile, which queues a FileRenameTask, moves the file and rebinds the
 * views.
 */
package com.qihoo.expressbrowser.browser.download.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.usercenter.EditActivity;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.io.File;

import unnamed.AppState;
import unnamed.BaseActivity2;
import unnamed.FileRenameTask;
import unnamed.StatisticsReporter;
import unnamed.Logger;
import unnamed.DbLog;
import unnamed.FileUtils;
import unnamed.HashUtils2;
import unnamed.DeviceInfo;
import unnamed.ToastHelper;
import unnamed.TaskExecutor;

public class FileDetailActivity extends BaseActivity2 implements View.OnClickListener  {
	private Context context;
	
	private String fileName;
	/**
	 * dirPath first holds the full path from the intent and is then replaced by its parent folder;
	 * sizeText and timeText are shown exactly as passed.
	 */
	private String dirPath;
	private String sizeText;
	private String timeText;
	
	/**
	 * Come from the "from" and "_id" extras, -1 when absent, and are read here only through the
	 * static accessors.
	 */
	private int from;
	private long downloadId;
	
	private LinearLayout detailContainer;
	private TextView titleView;
	private TextView renameButton;
	private TextView nameLabel;
	private TextView nameValue;
	private TextView pathLabel;
	private TextView pathValue;
	private TextView sizeLabel;
	private TextView sizeValue;
	private TextView timeLabel;
	private TextView timeValue;
	
	private File file;
	/**
	 * Suffix from the last dot. It is kept fixed on rename, so the user edits only the base name.
	 */
	private String extension;

	public static int getFrom(FileDetailActivity activity) {
		return activity.from;
	}

	public static Context getContext(FileDetailActivity activity) {
		return activity.context;
	}

	public static long getDownloadId(FileDetailActivity activity) {
		return activity.downloadId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_7f040066);
		context = this;
		
		Intent intent = getIntent();
		// Any failure here finishes the activity: a missing "file" extra, or a path with no dot,
		// where lastIndexOf gives -1 and substring(-1) throws.
		try {
			dirPath = intent.getStringExtra("file");
			sizeText = intent.getStringExtra("size");
			timeText = intent.getStringExtra("time");
			from = intent.getIntExtra("from", -1);
			downloadId = intent.getLongExtra("_id", -1);
			// Example: "/sdcard/Download/a.b.pdf" gives extension ".pdf", fileName "a.b.pdf" and
			// dirPath "/sdcard/Download".
			extension = dirPath.substring(dirPath.lastIndexOf('.'));
			file = new File(dirPath);
			fileName = file.getName();
			dirPath = file.getParent();
		} catch (Exception e) {
			Logger.error("savepage", "FileDetailActivity " + e.getMessage());
			finish();
			return;
		}

		initViews(); 
		
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.string_7f0902a1);
		renameButton = (TextView) findViewById(R.id.id_7f1002cf);
		detailContainer = (LinearLayout) findViewById(R.id.id_7f1002c6);
		// Horizontal padding is 16 scaled by DeviceInfo.getDensity(); with a value of 2.0 this is
		// 32 pixels.
		int padding = (int) (DeviceInfo.getDensity() * 16);
		detailContainer.setPadding(padding, 0, padding, 0);
		nameLabel = (TextView) findViewById(R.id.id_7f1002c7);
		nameValue = (TextView) findViewById(R.id.id_7f1002c8);
		pathLabel = (TextView) findViewById(R.id.id_7f1002c9);
		pathValue = (TextView) findViewById(R.id.id_7f1002ca);
		sizeLabel = (TextView) findViewById(R.id.id_7f1002cb);
		sizeValue = (TextView) findViewById(R.id.id_7f1002cc);
        timeLabel = (TextView) findViewById(R.id.id_7f1002cd);
        timeValue = (TextView) findViewById(R.id.id_7f1002ce);
		
		bindValues();
		
		findViewById(R.id.id_7f100078).setOnClickListener(this);
		renameButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.id_7f1002cf) {
			StatisticsReporter.trackEvent(AppState.context, "Bottombar_bottom_menu_DownloadCategory_Rename");
			Intent intent = new Intent(this, EditActivity.class);
			intent.putExtra("key_edit_type", 3);
			// The edit box gets the name with every occurrence of "." plus the DbLog.getExtension
			// value removed, e.g. "report.pdf" becomes "report" when that value is "pdf".
			String fileNameWithoutExtension = DbLog.getExtension(fileName);
			String name = fileName;
			if (name == null) {
				name = "";
			}
			intent.putExtra("key_filename", name.replace("." + fileNameWithoutExtension, ""));
			startActivityForResult(intent, 55);

		} else if (id == R.id.id_7f100078) {
			finish();

        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 55) {
				// The new name is trimmed when it has text, and the original extension is then
				// added back. An unchanged name does nothing, and a name that already matches a
				// file in the folder only shows a toast.
				String name = data.getStringExtra("newName");
				if (HashUtils2.hasText(name)) {
					name = HashUtils2.trimText(name);
				}
				name = name + extension;
				if (!TextUtils.equals(fileName, name)) {
					if (FileUtils.hasMatchingFile(dirPath, name)) {
						ToastHelper.getInstance().showToast(context,
								getResources().getString(R.string.string_7f090238));
					} else {
						renameFile(name);
					}
				}
			}
		}
	}
    

	
	/**
	 * Old and new paths are built from dirPath before fileName changes, and the task gets the new
	 * path before the old one. fileName is updated before bindValues, so the screen shows the new
	 * name.
	 */
	private void renameFile(String newFileName) {
		String av = dirPath + "/" + fileName;
		String nv = dirPath + "/" + newFileName;
		TaskExecutor.getInstance().submitTask(new FileRenameTask(this, nv, av));
		fileName = newFileName;
		FileUtils.moveFile(file, new File(nv));
		bindValues();
	}

	private void bindValues() {
		nameValue.setText(fileName);
		pathValue.setText(dirPath);
		sizeValue.setText(sizeText);
		timeValue.setText(timeText);
	}
	
	@Override
	public void onThemeChanged(ThemeModel currentModel) {
		super.onThemeChanged(currentModel);
		 // The night theme returns early. Display type 3 and every other type each set the full
		 // color set.
		 if (currentModel.isNightTheme()) {
			 findViewById(R.id.id_7f1002c5).setBackgroundResource(R.color.color_7f0e00da);
			 detailContainer.setBackgroundResource(R.color.color_202020);
			 renameButton.setBackgroundColor(getResources().getColor(R.color.color_202020));
			 renameButton.setTextColor(getResources().getColor(R.color.text_color_normal_night));
			 nameLabel.setTextColor(getResources().getColor(R.color.text_color_normal_night));
			 nameValue.setTextColor(getResources().getColor(R.color.text_color_shadow_night));
			 pathLabel.setTextColor(getResources().getColor(R.color.text_color_normal_night));
			 pathValue.setTextColor(getResources().getColor(R.color.text_color_shadow_night));
			 sizeLabel.setTextColor(getResources().getColor(R.color.text_color_normal_night));
			 sizeValue.setTextColor(getResources().getColor(R.color.text_color_shadow_night));
			 timeLabel.setTextColor(getResources().getColor(R.color.text_color_normal_night));
			 timeValue.setTextColor(getResources().getColor(R.color.text_color_shadow_night));
            return;
         }
		 switch (currentModel.getDisplayType()) {
		 case 3:
			 findViewById(R.id.id_7f1002c5).setBackgroundResource(R.color.transparent);
			 renameButton.setBackgroundColor(getResources().getColor(R.color.color_7f0e0076));
			 detailContainer.setBackgroundResource(R.color.color_7f0e0076);
			 renameButton.setTextColor(getResources().getColor(R.color.color_7f0e0267));
			 nameLabel.setTextColor(getResources().getColor(R.color.color_7f0e0267));
			 nameValue.setTextColor(getResources().getColor(R.color.color_7f0e026d));
			 pathLabel.setTextColor(getResources().getColor(R.color.color_7f0e0267));
			 pathValue.setTextColor(getResources().getColor(R.color.color_7f0e026d));
			 sizeLabel.setTextColor(getResources().getColor(R.color.color_7f0e0267));
			 sizeValue.setTextColor(getResources().getColor(R.color.color_7f0e026d));
			 timeLabel.setTextColor(getResources().getColor(R.color.color_7f0e0267));
			 timeValue.setTextColor(getResources().getColor(R.color.color_7f0e026d));
			 break;
		 default:
			 findViewById(R.id.id_7f1002c5).setBackgroundResource(R.color.color_7f0e008c);
			 renameButton.setBackgroundColor(getResources().getColor(R.color.white));
			 detailContainer.setBackgroundResource(R.color.white);
			 renameButton.setTextColor(getResources().getColor(R.color.text_color_normal_day));
			 nameLabel.setTextColor(getResources().getColor(R.color.text_color_normal_day));
			 nameValue.setTextColor(getResources().getColor(R.color.text_color_shadow_day));
			 pathLabel.setTextColor(getResources().getColor(R.color.text_color_normal_day));
			 pathValue.setTextColor(getResources().getColor(R.color.text_color_shadow_day));
			 sizeLabel.setTextColor(getResources().getColor(R.color.text_color_normal_day));
			 sizeValue.setTextColor(getResources().getColor(R.color.text_color_shadow_day));
			 timeLabel.setTextColor(getResources().getColor(R.color.text_color_normal_day));
			 timeValue.setTextColor(getResources().getColor(R.color.text_color_shadow_day));
			 break;
		 }
    }

}
