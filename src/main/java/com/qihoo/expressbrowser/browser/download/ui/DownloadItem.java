/*
 * Renders one row of a download list and keeps its widgets in step with a task. bind copies the
 * task's byte counts and numeric state into fields, takes the finished path (state 8 or a positive
 * finish time) or the downloading path, and then picks a file-type icon. The state field set there
 * also drives applyTheme's text colours, setSelectionMode's visibility rules and the choice of
 * action icon. Child views are looked up only in onFinishInflate, so every other method depends on
 * inflation having finished. Night mode and theme type 3 get their own drawables and colours, and
 * every other theme type uses a shared default branch.
 */
package com.qihoo.expressbrowser.browser.download.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DownloadTask2;
import unnamed.FileTypeUtils;
import unnamed.ThemeManager;
import unnamed.FileSizeUtil;
import unnamed.ShareUtils;
import unnamed.FileUtils;

public class DownloadItem extends RelativeLayout {

	public ToggleButton checkBox;
	public ImageView actionIcon;
	public TextView fileName;
	public TextView status;
	public TextView speed;
	public ImageView icon;
	public FrameLayout container;
    public CircleProgress progress;
	/**
	 * Numeric download state copied from the task in bind. The methods below compare it against 1,
	 * 2, 4, 8, 16 and 32.
	 */
	public int state;

	private View divider;
	private TextView timeText;
	private ImageView retryIcon;
	/**
	 * Static, so it is shared by all rows and read from resources only by the first init call. The
	 * value -1 marks it as not yet loaded.
	 */
	private static float itemPadding = -1;
	private Context context;



	public DownloadItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DownloadItem(Context context) {
		super(context);
		init(context);

	}

	private void init(Context context){
		this.context=context;
		if(itemPadding==-1){
			itemPadding=getResources().getDimensionPixelSize(R.dimen.layout_padding);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups happen here rather than in the constructors because an inflated layout's
		// children exist only once inflation completes. Any method that touches these fields
		// before this runs would hit null.
		container = (FrameLayout)findViewById(R.id.fl_item_container);
		progress = (CircleProgress)findViewById(R.id.task_progress);
		fileName = (TextView)findViewById(R.id.task_name);
		icon = (ImageView)findViewById(R.id.task_icon);
		status = (TextView)findViewById(R.id.task_state);

		timeText = (TextView)findViewById(R.id.download_time_text);
		speed = (TextView)findViewById(R.id.task_speed);
		checkBox = (ToggleButton)findViewById(R.id.task_check);
		actionIcon = (ImageView)findViewById(R.id.task_action);
		retryIcon = (ImageView)findViewById(R.id.retry_icon);
		divider = findViewById(R.id.item_separator);
	}

	public long totalBytes = 0;
	public long downloadedBytes = 0;

	/**
	 * Stores both counts first, because getProgressPercent reads the fields rather than the
	 * arguments, and then asks the ring to redraw.
	 */
	public void updateProgress(long downloadedBytes, long totalBytes) {
		this.totalBytes = totalBytes;
		this.downloadedBytes = downloadedBytes;
		progress.setMainProgress(getProgressPercent());
		progress.postInvalidate();

	}

	/**
	 * Truncating integer percent, with the multiplication done before the division to keep
	 * precision. For example, 512 of 2048 bytes gives 51200 / 2048 = 25. A total of 0 returns a
	 * fixed 10 instead, which also avoids dividing by zero.
	 */
	private int getProgressPercent() {
		if (totalBytes == 0) {
			return 10;
		}		
		return (int)((downloadedBytes * 100) / totalBytes);
	}

	// 16 = failed, 32 = stopped
	private boolean isFailedState() {
		if (state == 16 || state == 32) {
			return true;
		}
		return false;
	}

	/**
	 * Night mode takes priority over the theme type. Otherwise theme type 3 gets the picture
	 * styling, and any other type gets the colour styling with night mode off.
	 */
	public void applyTheme(boolean isNightMode) {
		if (isNightMode) {
			setColorOrNightTheme(true);
		} else {
			switch(ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
				case 3:
					setPictureTheme(isNightMode);
					break;
				default:
					setColorOrNightTheme(false);
			}
		}
	}

	private void setPictureTheme(boolean isNightMode) {
		checkBox.setBackgroundResource(R.drawable.titlebar_text_cursor);
		setBackgroundResource(R.drawable.item_bk);
		icon.clearColorFilter();

		// States 16 and 32 get a distinct status colour, which is shared by the time line. The
		// file name is always white in this theme.
		int statusNotSelectedColor = getResources().getColor(isFailedState() ? R.color.general_item_color_info_failed_sel : R.color.txt6);

		fileName.setTextColor(Color.WHITE);
		status.setTextColor(statusNotSelectedColor);
		timeText.setTextColor(statusNotSelectedColor);
		speed.setTextColor(getResources().getColor(R.color.txt6));
		divider.setBackgroundColor(context.getResources().getColor(R.color.divider_yellow));
	}


	private void setColorOrNightTheme(boolean isNightmode) {
		if (isNightmode) {
			checkBox.setBackgroundResource(R.drawable.night_titlebar_text_cursor);
			setBackgroundResource(R.drawable.night_item_bk);
			icon.clearColorFilter();
			// Multiplying by gray darkens the file icon for night mode.
			icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			divider.setBackgroundColor(context.getResources().getColor(R.color.list_divider_night));
		} else {
			checkBox.setBackgroundResource(R.drawable.title_checkbox);
			setBackgroundResource(R.drawable.item_bk_color);
			icon.clearColorFilter();
			divider.setBackgroundColor(context.getResources().getColor(R.color.divder));
		}

		int titleSelectedColor = isNightmode ? R.color.general_item_color_title_sel_night : R.color.general_item_color_title_sel;
		// Chooses among four resources, first by night mode and then by failed state. For example,
		// day mode with state 16 yields the failed day colour. The speed line below ignores
		// failure and only follows night mode.
		int statusSelectedColor = isNightmode ? isFailedState() ? R.color.general_item_color_info_failed_night_sel: R.color.general_item_color_info_night_sel : isFailedState() ? R.color.general_item_color_info_failed_sel : R.color.general_item_color_info_sel;


		int titleColor = titleSelectedColor;
		int statusColor = statusSelectedColor;

		fileName.setTextColor(getResources().getColor(titleColor));
		status.setTextColor(getResources().getColor(statusColor));
		timeText.setTextColor(getResources().getColor(statusColor));


		int speedColor=isNightmode ? R.color.general_item_color_info_night_sel : R.color.general_item_color_info_sel;
		speed.setTextColor(getResources().getColor(speedColor));
	}

	/**
	 * Resets the row to a zero-progress look. States 2 and 4 replace the status text and choose a
	 * pause or start icon for the theme, while other states keep whatever status text is already
	 * shown.
	 */
	public void bindStatus(DownloadTask2 task) {
		if (state == 2) {
			status.setText(context.getString(R.string.download_status_watting));
			if(ThemeManager.getInstance().isNightMode()){
				actionIcon.setImageResource(R.drawable.download_item_pause_night);
			}else {
				switch(ThemeManager.getInstance().getCurrentTheme().getThemeType()){
					case 3:
						actionIcon.setImageResource(R.drawable.download_item_pause);
						break;
					default:
						actionIcon.setImageResource(R.drawable.download_item_pause_normal);
						break;
				}
			}

		}
		else if (state == 4) {
			status.setText(context.getString(R.string.download_status_stop));
			if(ThemeManager.getInstance().isNightMode()){
				actionIcon.setImageResource(R.drawable.download_item_start_night);
			}else {
				switch(ThemeManager.getInstance().getCurrentTheme().getThemeType()){
					case 3:
						actionIcon.setImageResource(R.drawable.download_item_start);
						break;
					default:
						actionIcon.setImageResource(R.drawable.download_item_start_normal);
						break;
				}
			}
		}
		// Starts from the text currently on screen, so for any state except 2 and 4 the size
		// suffix is appended to the earlier status.
		StringBuffer textsd = new StringBuffer(String.valueOf(status.getText()));
		long size = task.getFileSize();
		if(state != 16){
			// A positive size appends " 0B/" plus the formatted size, and -1 appends " 0B/" plus
			// the unknown-size text. Any other value, such as 0, appends nothing.
			if (size > 0) {
				// 有文件大小
				progress.setVisibility(View.VISIBLE);
				textsd.append(" 0B").append("/").append(FileSizeUtil.formatFileSize(size));
				status.setText(textsd);
			}else if(size == -1){
				progress.setVisibility(View.VISIBLE);
				textsd.append(" 0B").append("/").append(context.getResources().getString(R.string.record_size_unknow));
				status.setText(textsd);
			}
		}
		progress.setMainProgress(0);
		progress.postInvalidate();
		// This check reads the task's own state, not the state field, and shows the action icon
		// only for an unfinished task whose state is not 16.
		if(task.getFinishTime() == 0 && task.getState()!= 16){
			actionIcon.setVisibility(View.VISIBLE);
		}
		speed.setVisibility(View.GONE);
	}

	/**
	 * Formats the download time as "yyyy-MM-dd HH:mm". For state 8 with a MIME type matching the
	 * package-archive pattern, it adds the installed text when status is 1, or the not-installed
	 * text when it is 2. An exception keeps only what was built before it.
	 */
	private void setDownloadTime(DownloadTask2 data) {
		StringBuilder dateBuilder = new StringBuilder();
		try {
			SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			dateBuilder.append(simpleformat.format(new Date(data.getDownloadTime())));

			if (state == 8 && FileUtils.matchesPattern("application/vnd.android.package-archive", data.getMimeType())) {
				dateBuilder.append(" ");
				if (data.status ==1) {
					dateBuilder.append(getResources().getString(R.string.has_install));
				} else if (data.status ==2) {
					dateBuilder.append(getResources().getString(R.string.hasnot_install));
				}
			}

		} catch (Exception e) {
		}
		
		// The time line appears only for state 8 with non-empty text, and is hidden for every
		// other state.
		if (state == 8) {
			if (TextUtils.isEmpty(dateBuilder)) {
				timeText.setVisibility(View.GONE);
			} else {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(dateBuilder);
			}
		} else {
			timeText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the theme's pause icon together with the action icon and ring, and hides the speed
	 * line.
	 */
	public void showPending(DownloadTask2 downloadTask) {
		if (ThemeManager.getInstance().isNightMode()) {
			actionIcon.setImageResource(R.drawable.download_item_pause_night);
		} else {
			switch(ThemeManager.getInstance().getCurrentTheme().getThemeType()){
				case 3:
					actionIcon.setImageResource(R.drawable.download_item_pause);
					break;
				default:
					actionIcon.setImageResource(R.drawable.download_item_pause_normal);
					break;
			}
		}
		actionIcon.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		progress.postInvalidate();
		speed.setVisibility(View.GONE);

	}

	public void setSelectionMode(DownloadTask2 downloadTask,boolean mSelectionModeView) {
		// Keeps the checkbox from taking focus away from the row.
		checkBox.setFocusable(false);
		checkBox.setChecked(downloadTask.isChecked());

		// In selection mode the checkbox is the only state widget shown, and its checked flag
		// comes from the task. Otherwise visibility follows state.
		if (mSelectionModeView) {
			checkBox.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
			speed.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.GONE);

			if (state == 8) {
				container.setVisibility(View.VISIBLE);
				speed.setVisibility(View.GONE);
			}else if(state == 16 || state == 32){
				container.setVisibility(View.VISIBLE);
				retryIcon.setVisibility(View.VISIBLE);
				speed.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				actionIcon.setVisibility(View.GONE);
			}else{
				// All other states hide the retry icon so that a reused row does not keep one from
				// an earlier failed task.
				retryIcon.setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);
				actionIcon.setVisibility(View.VISIBLE);
				if(state == 4){
					//暂停状态不显示下载速度
					speed.setVisibility(View.GONE);
				}else{
					speed.setVisibility(View.VISIBLE);
				}
				container.setVisibility(View.VISIBLE);
			}

		}
	}


	/**
	 * Byte counts and state are set before any branching because bindFinished, bindDownloading and
	 * setFileIcon read the fields. Callers that want matching colours and visibility should call
	 * this before applyTheme and setSelectionMode, which read state. Exceptions from setting the
	 * name are swallowed.
	 */
	public void bind(DownloadTask2 data) {
		totalBytes = data.getTotalBytes();
		downloadedBytes = data.getDownloadedBytes();
		state = data.getState();
		try{
			fileName.setText(data.getFileName());
		}catch(Exception e){

		}
		// A positive finish time routes to the finished layout even when state is not 8.
		if (state == 8 || data.getFinishTime() > 0) {
			bindFinished(data);
		} else {
			bindDownloading(data);
		}
		setFileIcon(data);
	}

	private void bindFinished(DownloadTask2 downloadTask) {
		progress.setVisibility(View.GONE);
		speed.setVisibility(View.GONE);
		bindCompleted(downloadTask);
	}

	/**
	 * Takes the extension from the file path first and falls back to the file name. A missing
	 * extension or one absent from the icon map gets the generic icon, and lookups use the
	 * lowercased extension.
	 */
	private void setFileIcon(DownloadTask2 task) {

		String ext = ShareUtils.getExtension(task.getFilePath());
		if (TextUtils.isEmpty(ext)) {
			ext = ShareUtils.getExtension(task.getFileName());
			if (TextUtils.isEmpty(ext)) {
				icon.setImageResource(R.drawable.other);
			} else if(!FileTypeUtils.ICON_RES_MAP.containsKey(ext.toLowerCase())){
				icon.setImageResource(R.drawable.other);
			}else{
				icon.setImageResource(FileTypeUtils.ICON_RES_MAP.get(ext.toLowerCase()));
			}
		} else {
			if (!FileTypeUtils.ICON_RES_MAP.containsKey(ext.toLowerCase())) {
				icon.setImageResource(R.drawable.other);
			} else {
				// Only a finished (state 8) apk found by its path extension tries to use the
				// package's own icon, and it keeps the mapped apk icon if that load returns null.
				if ("apk".equals(ext.toLowerCase()) && (state == 8)) {
					Drawable apkIcon = FileTypeUtils.loadApkIcon(context, task.getFilePath());
					if (apkIcon != null) {
						icon.setImageDrawable(apkIcon);
					} else {
						icon.setImageResource(FileTypeUtils.ICON_RES_MAP.get(ext.toLowerCase()));
					}
				}else{
					icon.setImageResource(FileTypeUtils.ICON_RES_MAP.get(ext.toLowerCase()));
				}
			}
		}
	}


	/**
	 * Clears any compound drawables left on the name by a reused row, sets the state layout, and
	 * then writes speed and status text.
	 */
	private void bindDownloading(DownloadTask2 downloadTask) {
		fileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		applyStateView();

		if (state == 2) {
			String speedInfo = getSpeedText(downloadTask);
			// 正在下载中
			speed.setText(speedInfo + "/s");
		}

		String statusName = getStatusText(state, downloadTask);
		StringBuffer textsd  = new StringBuffer(statusName);
		// States 16 and 32 show only the status word. When both counts are positive, the text
		// shows downloaded/total and the ring updates: 1048576 of 4194304 bytes puts the ring at
		// 25. When only the downloaded count is positive, just that amount is appended and the
		// ring is left unchanged.
		if (state != 32 && state != 16) {
			if (downloadedBytes > 0 && totalBytes > 0) {

				progress.setVisibility(View.VISIBLE);

				textsd.append(" ").append(FileSizeUtil.formatFileSize(downloadedBytes));
				textsd.append("/");
				textsd.append(FileSizeUtil.formatFileSize(totalBytes));
				updateProgress(downloadedBytes, totalBytes);
			} else if (downloadedBytes > 0){
				textsd.append(" ").append(FileSizeUtil.formatFileSize(downloadedBytes));
			}
		}

		status.setText(textsd.toString());
		setDownloadTime(downloadTask);

	}

	private void bindCompleted(DownloadTask2 task) {
		fileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		String ext = ShareUtils.getExtension(task.getFilePath());
		StringBuffer textsd = new StringBuffer();

		if (!TextUtils.isEmpty(ext.toUpperCase())) {
			textsd.append(ext.toUpperCase());
			textsd.append(" ");
		}

		// Uses total bytes when positive and downloaded bytes otherwise. Spaces in the formatted
		// size are stripped so it sits tightly after the uppercase extension.
		String sizeStr = FileSizeUtil.formatBytesWithContext(totalBytes>0?totalBytes:downloadedBytes).replace(" ", "");
		textsd.append(sizeStr);

		status.setText(textsd.toString());
		// Type 5 hides all state widgets and reveals the container only when the name's extension
		// is not an image type.
		showStateLayout(5);
		setDownloadTime(task);
	}

	private String getSpeedText(DownloadTask2 task) {
		// Scales the task speed by 1000 and truncates it to whole bytes before formatting; for
		// example, 2.5 becomes 2500. bindDownloading appends "/s" to the result.
		long speed = (long)(task.getSpeed() * 1000.0);
		return FileSizeUtil.formatBytesWithContext(speed).replace(" ", "");
	}

	private void applyStateView() {
		// Maps download state to a layout type: 1→3, 2→0, 4→1 and 16→2. Other states, including 8
		// and 32, leave the container untouched.
		switch (state) {
			case 1:
				showStateLayout(3);
				break;
			case 2:
				showStateLayout(0);
				break;
			case 4:
				showStateLayout(1);
				break;
			case 16:
				showStateLayout(2);
				break;
			default:
				break;
		}
	}

	private String getStatusText(int downloadState, DownloadTask2 task) {
		// An empty string is returned for any unmapped state. State 4 chooses between two pause
		// texts, with pause reason 3 giving the waiting-for-retry text.
		String statusName = "";
		int stringID = 0;
		switch (downloadState) {
			case 1:
				stringID = R.string.download_status_watting;
				break;
			case 2:
				stringID = R.string.download_status_normal;
				break;
			case 4:
				//根据暂停状态显示2种暂停描述
				switch(task.getPauseReason()){
					case 3:
						stringID = R.string.paused_waiting_for_retry;
						break;
					default:
						stringID = R.string.download_status_stop;
						break;
				}

				break;
			case 8:
				stringID = R.string.download_status_completed;
				break;
			case 16:
				stringID = R.string.download_status_failed;
				break;
			case 32:
				stringID = R.string.risedown_tips_create;
				break;
			default:
				break;
		}
		if (stringID != 0) {
			statusName = context.getResources().getString(stringID);
		}
		return statusName;
	}

	/**
	 * 显示状态表现层
	 *
	 */
	private void showStateLayout(int type) {
		// Hides the container and every child first, so each type starts blank and only the views
		// named below reappear.
		ViewGroup stateContainer = (ViewGroup)findViewById(R.id.fl_item_container);
		stateContainer.setVisibility(View.GONE);
		for (int i = 0; i < stateContainer.getChildCount(); i++) {
			stateContainer.getChildAt(i).setVisibility(View.GONE);
		}
		switch (type) {
			// Type 0 shows a blue ring and the pause icon.
			case 0:
				//下载中
				stateContainer.setVisibility(View.VISIBLE);
				stateContainer.findViewById(R.id.task_progress).setVisibility(View.VISIBLE);
				((CircleProgress)stateContainer.findViewById(R.id.task_progress)).setPaintColor(0xff4a8ff8);
				actionIcon.setVisibility(View.VISIBLE);
				if(ThemeManager.getInstance().isNightMode()){
					actionIcon.setImageResource(R.drawable.download_item_pause_night);
				}else {
					switch(ThemeManager.getInstance().getCurrentTheme().getThemeType()){
						case 3:
							actionIcon.setImageResource(R.drawable.download_item_pause);
							break;
						default:
							actionIcon.setImageResource(R.drawable.download_item_pause_normal);
							break;
					}
				}
				break;
			// Types 1 to 3 show a grey ring and the start icon, except day mode with theme type 3,
			// which uses a translucent black ring.
			case 1:
			case 2:
			case 3:
				// 1已暂停 2下载失败 3等待
				stateContainer.setVisibility(View.VISIBLE);
				stateContainer.findViewById(R.id.task_progress).setVisibility(View.VISIBLE);
				actionIcon.setVisibility(View.VISIBLE);
				if(ThemeManager.getInstance().isNightMode()){
					actionIcon.setImageResource(R.drawable.download_item_start_night);
					((CircleProgress)stateContainer.findViewById(R.id.task_progress)).setPaintColor(0xffacadad);
				}else {
					switch(ThemeManager.getInstance().getCurrentTheme().getThemeType()){
						case 3:
							actionIcon.setImageResource(R.drawable.download_item_start);
							((CircleProgress)stateContainer.findViewById(R.id.task_progress)).setPaintColor(0x66000000);
							break;
						default:
							actionIcon.setImageResource(R.drawable.download_item_start_normal);
							((CircleProgress)stateContainer.findViewById(R.id.task_progress)).setPaintColor(0xffacadad);
							break;
					}
				}
				break;
			case 5:
				if (!FileTypeUtils.isImageFile(ShareUtils.getExtension(fileName.getText().toString()))) {
					stateContainer.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
		
	}


}
