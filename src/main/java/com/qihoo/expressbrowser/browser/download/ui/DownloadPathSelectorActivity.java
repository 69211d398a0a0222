/*
 * Lets the user browse folders and pick a download directory, then returns the choice to the
 * caller through setResult. onCreate reads the mode flags and the start path from the intent.
 * onResume either posts a PathSelectorLoader task while storageInfos is still null or reloads the
 * current folder. navigateTo lists a directory into the shared browseState and redraws the
 * breadcrumb bar through updateCrumbs, while the special path defaultPath stands for a list of
 * storage roots built by showStorageRoots. The back key, the save button and the two storage
 * dialogs decide between moving up, showing the roots, redirecting to an app-specific folder or
 * finishing.
 */
package com.qihoo.expressbrowser.browser.download.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.usercenter.EditActivity;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.HorizontalListView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.CustomDialogBuilder;
import unnamed.FileItem;
import unnamed.FileListAdapter;
import unnamed.FileListState;
import unnamed.FileNameAdapter;
import unnamed.FolderNameFilter;
import unnamed.PathItemClickListener;
import unnamed.PathListScroller;
import unnamed.PathSelectListener;
import unnamed.PathSelectorCancelListener;
import unnamed.PathSelectorCloseListener;
import unnamed.PathSelectorLoader;
import unnamed.PathUtils;
import unnamed.StoragePathEntry;
import unnamed.StoragePathUtils;
import unnamed.AppSettings;
import unnamed.FileUtils;
import unnamed.ToastHelper;
import unnamed.TaskExecutor;

/**
 * 下载的路径选择
 *
 */
public class DownloadPathSelectorActivity extends BaseActivity2 implements
		View.OnClickListener, AdapterView.OnItemClickListener { 
	
    private Context context;
    private Handler handler;
    private TextView titleView;
    private TextView selectButton;
    private TextView okButton;
    private TextView emptyView;
    private TextView backButton;  
    private TextView storageButton;
    
    private ListView fileList = null;
    private List<String> crumbNames = new ArrayList<String>();
	private List<String> crumbPaths = new ArrayList<String>();
	private HorizontalListView crumbsView;  
    private FileListAdapter fileAdapter = null; 
    
    private DownloadParam downloadParam;
    private FileNameAdapter crumbAdapter;
    private FileListState browseState = null;
    private CustomDialogBuilder fixPathDialog;
    private TextView createButton;
    private CustomDialogBuilder pathSelectDialog;    
    
    private boolean showFile = false;
    private boolean folderFlag = false;
    private ArrayList<String> writablePathsList = new ArrayList<String>();
    private ArrayList<StoragePathEntry> storageInfos;
    
    
    /**
     * Mode flags from the intent: changeDir makes save store the folder as the default download
     * dir, pathSelect echoes the caller's "files" extra back, and listFile hides the create button
     * and titles the screen with the folder name.
     */
    private boolean changeDir = false;
    private boolean pathSelect = false;
    private boolean listFile = false;
    /**
     * -1 means no image index was passed; only other values are copied into the result intent.
     */
    private int imageIndex = -1;
    private String imageName;
    private String imageDownloadDir;
    
    /**
     * Set from the "move" extra; it only changes the text and title of the two storage dialogs.
     */
    private boolean moveMode;
    
    /**
     * Sentinel path: when browseState.currentPath equals it, the screen shows storage roots
     * instead of a folder listing, which reloadCurrentDir and handleBack both test for.
     */
    public static String defaultPath = "/sdcard/";
    
    
    
    /**
     * These static accessors expose private state to other classes; the setters return the value
     * they assign.
     */
    public static CustomDialogBuilder getPathSelectDialog(
			DownloadPathSelectorActivity downloadPathSelectorActivity) {
		return downloadPathSelectorActivity.pathSelectDialog;
	}


	public static CustomDialogBuilder getFixPathDialog(
			DownloadPathSelectorActivity downloadPathSelectorActivity) {
		return downloadPathSelectorActivity.fixPathDialog;
	}


	public static ArrayList getStorageInfos(DownloadPathSelectorActivity downloadPathSelectorActivity) {
		return downloadPathSelectorActivity.storageInfos;
	}
	
	public static ArrayList setStorageInfos(DownloadPathSelectorActivity downloadPathSelectorActivity, ArrayList storageInfos) {
		return downloadPathSelectorActivity.storageInfos = storageInfos;
	}
	
	public static boolean setFolderFlag(
			DownloadPathSelectorActivity downloadPathSelectorActivity,
			boolean folderFlag) {
		return downloadPathSelectorActivity.folderFlag = folderFlag;
	}
	
	public static ArrayList getWritablePaths(
			DownloadPathSelectorActivity downloadPathSelectorActivity) {
		return downloadPathSelectorActivity.writablePathsList;
	}
	
	/**
	 * Lets other classes repeat the current listing, including the storage-root view.
	 */
	public static void refreshCurrentDir(DownloadPathSelectorActivity downloadPathSelectorActivity) {
		downloadPathSelectorActivity.reloadCurrentDir();
	}
	
	
	


	public static Handler getHandler(
			DownloadPathSelectorActivity downloadPathSelectorActivity) {
		return downloadPathSelectorActivity.handler;
	}

	public static List getCrumbPaths(
			DownloadPathSelectorActivity downloadPathSelectorActivity) {
		return downloadPathSelectorActivity.crumbPaths;
	}

	public static List getCrumbNames(
			DownloadPathSelectorActivity downloadPathSelectorActivity) {
		return downloadPathSelectorActivity.crumbNames;
	}

	public static HorizontalListView getCrumbsView(
			DownloadPathSelectorActivity downloadPathSelectorActivity) {
		return downloadPathSelectorActivity.crumbsView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.layout_7f040057);
		// The saved default download dir is the start folder unless a non-empty "path" extra
		// overrides it.
		String path = AppSettings.getInstance().getDefaultDownloadDir();
		if (getIntent() != null) {
			showFile = getIntent().getBooleanExtra("showFile", false);
			changeDir = getIntent().getBooleanExtra("changeDir", false);
			downloadParam = getIntent().getParcelableExtra("downloadParam");
			pathSelect = getIntent().getBooleanExtra("pathSelect", false);
			listFile = getIntent().getBooleanExtra("listFile", false);
			imageIndex = getIntent().getIntExtra("imageIndex", -1);
			imageName = getIntent().getStringExtra("imageName");
			imageDownloadDir = getIntent().getStringExtra("imageDownloadDir");
			String dir = getIntent().getStringExtra("path");
			moveMode = getIntent().getBooleanExtra("move", false);
			if (!TextUtils.isEmpty(dir)) {
				path = dir;
			}
		}
		// Creates the start folder when absent, because navigateTo returns early for a path that
		// does not exist.
		FileUtils.mkdirsIfAbsent(path);
		handler = new Handler();
		titleView = (TextView) findViewById(R.id.title);
		emptyView = (TextView) findViewById(R.id.id_7f100280);
		initCreateButton();
		okButton = (TextView) findViewById(R.id.id_7f10027e);
		okButton.setText(R.string.string_7f090102);
		okButton.setOnClickListener(this);
		// browseState starts with an empty list that navigateTo and showStorageRoots refill in
		// place; the adapter reads the same object.
		browseState = new FileListState(new ArrayList<FileItem>(), null, path);
		selectButton = (TextView) findViewById(R.id.id_7f10027f);
		selectButton.setOnClickListener(this);
		backButton = (TextView) findViewById(R.id.id_7f100078);
		backButton.setOnClickListener(this);
		fileAdapter = new FileListAdapter(context, browseState, 1);
		fileList = (ListView) findViewById(R.id.id_7f100281);
		fileList.setItemsCanFocus(true);
		fileList.setAdapter(fileAdapter);
		fileAdapter.setListView(fileList);
		fileList.setHeaderDividersEnabled(true);
		fileList.setOnItemClickListener(this);
		fileList.setSelector(new ColorDrawable(0));
        crumbsView = (HorizontalListView) findViewById(R.id.id_7f10027c);
        storageButton = (TextView) findViewById(R.id.id_7f10027a);
        storageButton.setOnClickListener(this);
        mScrollFrameLayout.setScrollEnable(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// storageInfos is null on the first resume, so the loader task is posted; later resumes
		// reload from the stored path instead.
		if (storageInfos == null) {
			TaskExecutor.getInstance().postLogic(new PathSelectorLoader(this));
		} else {
			reloadCurrentDir();
		}
	}

	/**
	 * 重新设置
	 */
	private void reloadCurrentDir() {
		 // Exact string match: a current path of "/sdcard" without the trailing slash is treated
		 // as a normal folder.
		 if (browseState.currentPath.equals(defaultPath)) {
			 showStorageRoots();
		 } else {
			 navigateTo(browseState.currentPath); 
		 }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final int quit = KeyEvent.KEYCODE_BACK;
		if (quit == keyCode) {
			handleBack();
			return true;
		}
		// Only Back is consumed here; every other key reaches the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Decides what Back does. With exactly one storage entry, a current path contained in that
	 * entry's path ends the activity. With several entries, the root list ends it, and a path
	 * contained in any entry's path switches to the root list. Otherwise Back moves to the parent,
	 * e.g. "/storage/emulated/0/Download" goes to "/storage/emulated/0".
	 */
	private void handleBack() {
		boolean isBackRoot = false;
		if (storageInfos != null && storageInfos.size() == 1) {
			// contains is a substring test on the root path, so the root itself and any ancestor
			// of it, such as "/storage", count as the root.
			if (storageInfos.get(0).path.contains(browseState.currentPath)) {
				isBackRoot = true;
			}
		} else if (browseState.currentPath.equals(defaultPath)) {
			isBackRoot = true;
		} else {
			if (storageInfos != null) {
				for (StoragePathEntry storagePathEntry : storageInfos) {
					if (storagePathEntry.path.contains(browseState.currentPath)) { // 进入存储路径根目录界面
						showStorageRoots();
						return;
					}
				}
			}
		}

		// Finishing returns RESULT_OK with only the echoed input extras and no "dir", so the
		// caller gets no folder choice.
		if (!isBackRoot) { 
			String parentPath = PathUtils.getParentPath(browseState.currentPath);
			navigateTo(parentPath);
		} else { 
			Intent intent = new Intent();
			if (downloadParam != null) {
				intent.putExtra("downloadParam", downloadParam); 
			}

			if (imageIndex != -1) {
				intent.putExtra("imageIndex", imageIndex);
			}
			if (imageName != null) {
				intent.putExtra("imageName", imageName);
			}
			if (imageDownloadDir != null) {
				intent.putExtra("imageDownloadDir", imageDownloadDir);
			}
			DownloadPathSelectorActivity.this.setResult(RESULT_OK, intent);
			finish(); 
		}  
	}

	/**
	 * 创建文件夹
	 */
	private void initCreateButton() {
		createButton = (TextView) findViewById(R.id.id_7f100278);
		createButton.setOnClickListener(this);
		if (listFile) {
			createButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Crumbs are rebuilt first, even when the folder turns out to be missing. Then the listing is
	 * refilled into browseState.files and the empty view toggled. The title is set for pathSelect
	 * or listFile mode, and the select and create buttons are disabled for read-only folders.
	 */
	public final void navigateTo(String path) {
		updateCrumbs(path); 

		File currentFile = new File(path);

		// A missing folder or a selectable state leaves currentPath and the listing unchanged.
		if (!currentFile.exists() || browseState.selectable) {
			return;
		}

		browseState.currentPath = path;
		fileAdapter.setCurrentPath(path);

		// Fills the shared list in place so fileAdapter, which holds browseState, sees the new
		// entries.
		ArrayList<FileItem> folders = browseState.files;

		FileUtils.listDirectory(storageInfos, writablePathsList, showFile, folderFlag, path, folders);

		if (folders.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			fileList.setVisibility(View.GONE);
			fileAdapter.notifyDataSetChanged();
		} else {
			emptyView.setVisibility(View.GONE);
			fileList.setVisibility(View.VISIBLE);
			fileAdapter.notifyDataSetChanged();
			// Jumps back to the top so a new folder is not shown at the old scroll offset.
			fileList.setSelection(0);
		}
		if (pathSelect) {
			titleView.setText(getString(R.string.string_7f090235));
		} else if (listFile) {
			titleView.setText(FileUtils.getFileNameFromPath(browseState.currentPath));
		}
		if (FileUtils.isReadOnly(browseState.currentPath)) {
			selectButton.setEnabled(false);
			createButton.setEnabled(false);
		} else {
			selectButton.setEnabled(true);
			createButton.setEnabled(true);
		}
		// Half alpha marks a disabled create button; onThemeChanged repeats this after a theme
		// switch.
		if (createButton.isEnabled()) {
			createButton.setAlpha((float) 1);
		} else {
			createButton.setAlpha((float) 0.5);
		}
	}

	/**
	 * 保存到手机选择对话框
	 */
	private void showFixPathDialog(String path) {
		// Builds the dialog once and reuses it, finding its content view again by id. Before the
		// dialog shows, the browser moves to the app-specific folder under the given root.
		View v;
		if (fixPathDialog == null) {
			fixPathDialog = new CustomDialogBuilder(context); 
			v = fixPathDialog.getLayoutInflater().inflate(R.layout.layout_7f040133, null);
			fixPathDialog.setView(v);  
		} else {
			v = fixPathDialog.findViewById(R.id.id_7f1001d1);
		}
		
		TextView info = (TextView) v.findViewById(R.id.id_7f100732);
		if (moveMode) {
			info.setText(getString(R.string.string_7f090241));
			fixPathDialog.setTitle(getString(R.string.string_7f09023a));
		} else {
			info.setText(getString(R.string.string_7f090241));
			fixPathDialog.setTitle(getString(R.string.string_7f090234));
		}
		fixPathDialog.setNegativeButton(R.string.string_7f09034a, new PathSelectorCancelListener(this)); 
		// Example: root "/storage/sd" with package p becomes "/storage/sd/Android/data/p/files"; a
		// path that already holds this suffix is kept as is.
		String apk = "/Android/data/" + getPackageName() + "/files";
		if (!path.contains(apk)) {
			path = path + apk;
		}
		navigateTo(path);
		fixPathDialog.show("select_fix_path");  
	}

	/**
	 * 存在外置SD卡时，文件夹选择的提示
	 */
	private void showPathSelectDialog(final String path) {
		// Shown instead of entering an external-volume folder on API 19 and later. The negative
		// button's PathSelectListener receives the folder path, and the positive button gets a
		// PathSelectorCloseListener.
		View v;
		if (pathSelectDialog == null) { 
			pathSelectDialog = new CustomDialogBuilder(context);
			
			v = pathSelectDialog.getLayoutInflater().inflate(R.layout.layout_7f040133, null);
			pathSelectDialog.setView(v); 
		} else {
			v = pathSelectDialog.findViewById(R.id.id_7f1001d1);
		}
		TextView info = (TextView) v.findViewById(R.id.id_7f100732);
		if (moveMode) {
			info.setText(getString(R.string.string_7f090242));
			pathSelectDialog.setTitle(getString(R.string.string_7f09023a));
		} else {
			info.setText(getString(R.string.string_7f090243));
			pathSelectDialog.setTitle(getString(R.string.string_7f090234));
		}
		pathSelectDialog.setPositiveButton(R.string.string_7f090102, new PathSelectorCloseListener(this));  
		pathSelectDialog.setNegativeButton(R.string.string_7f0904aa, new PathSelectListener(this, path));
		pathSelectDialog.show("path_select_alert");   
	}

	/**
	 * 即当路径名 如下 /A/B/C更新路径面包屑
	 */
	private void updateCrumbs(String path) {
		// Rebuilds both crumb lists in parallel, with names and full paths at the same index. Each
		// path prefix that lies inside some storage path is skipped, so the bar starts below the
		// root. Example with one root "/storage/emulated/0" and path
		// "/storage/emulated/0/Download": "/storage", "/storage/emulated" and
		// "/storage/emulated/0" are skipped, leaving the single crumb "Download".
		crumbNames.clear();
		crumbPaths.clear(); 

		if (path == null) {
			return;
		}
		// Split runs before the trailing separator is added; index 0 is the empty text before the
		// leading slash, so the loop below starts at 1.
		String parts[] = new File(path).getAbsolutePath().split("/");
		
		// The added separator only affects the contains checks against storage paths below.
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		if (storageInfos != null) {
			if (storageInfos.size() > 1) { // 存在多个存储路径时，需要在最前面显示是内置存储或者外置存储的入口
				if (StoragePathUtils.isExternalPath(path)) {
					// The first storage path that is a substring of path becomes one leading
					// labelled crumb pointing at that root.
					for (int i = 0; i < storageInfos.size(); i++) {
						if (path.contains(storageInfos.get(i).path)) {
							// 不显示下载根目录，只显示SDCARD路径
							crumbNames.add(getString(R.string.string_7f09023b));
							crumbPaths.add(storageInfos.get(i).path);
							break;
						}
					}

				} else {
					for (int i = 0; i < storageInfos.size(); i++) {
						if (path.contains(storageInfos.get(i).path)) {
							crumbNames.add(getString(R.string.string_7f090239));
							crumbPaths.add(storageInfos.get(i).path);
							break;
						}
					}
				}

			}
		}
		String parentPath = "";

		for (int i = 1; i < parts.length; i++) {
			String fldr = parts[i];
			parentPath = parentPath + "/" + fldr;
			boolean find = false;
			if (storageInfos != null) {
				for (StoragePathEntry path2 : storageInfos) {
					if (path2.path.contains(parentPath)) {
						find = true;
						break;
					}
				}
			}
			if (!find) {
				crumbNames.add(fldr);
				crumbPaths.add(parentPath);
			}
		}
		// The adapter is created once over crumbNames and afterwards only notified, so the list
		// objects must stay the same ones.
		if (crumbAdapter == null) {
			crumbAdapter = new FileNameAdapter(this, crumbNames);
			crumbsView.setAdapter(crumbAdapter);
			crumbsView.setOnItemClickListener(new PathItemClickListener(this));
		} else {
			crumbAdapter.notifyDataSetChanged();
		}

		crumbsView.postDelayed(new PathListScroller(this), 100);
	}
	
	
	@Override
	public void onThemeChanged(ThemeModel curModel) {
		super.onThemeChanged(curModel);
		// The night theme returns early. Otherwise only display types 1 and 3 are handled, and any
		// other type leaves the colors as they were.
		if (createButton.isEnabled()) {
			createButton.setAlpha((float) 1);
		} else {
			createButton.setAlpha((float) 0.5);
		}
		if (curModel.isNightTheme()) {
			findViewById(R.id.id_7f100088).setBackgroundResource(
					R.color.setting_list_preference_line_color_night);
			findViewById(R.id.id_7f10027d)
					.setBackgroundResource(
							R.drawable.drawable_7f020332);
			storageButton.setTextColor(getResources().getColor(
					R.color.setting_list_preference_title_color_night));
			findViewById(R.id.id_7f10027b).setBackgroundResource(
					R.drawable.drawable_7f02010b);
			okButton.setTextColor(getResources().getColor(
					R.color.setting_list_preference_title_color_night));
			selectButton.setTextColor(getResources().getColorStateList(
					R.color.color_7f0e02d8));
			findViewById(R.id.id_7f100279)
					.setBackgroundColor(
							getResources().getColor(
									R.color.color_7f0e0075));
			emptyView.setTextColor(getResources().getColor(
					R.color.text_color_shadow_night));
            return;
        }
		switch (curModel.getDisplayType()) {
		case 1:
			findViewById(R.id.id_7f100088).setBackgroundResource(
					R.color.color_7f0e00dd);
			findViewById(R.id.id_7f10027d)
					.setBackgroundResource(
							R.drawable.drawable_7f02006e);
			storageButton.setTextColor(getResources().getColor(
					R.color.setting_list_preference_title_color));
			findViewById(R.id.id_7f10027b).setBackgroundResource(
					R.drawable.drawable_7f02010a);
			okButton.setTextColor(getResources().getColor(
					R.color.setting_list_preference_title_color));
			selectButton.setTextColor(getResources().getColorStateList(
					R.color.color_7f0e02d7));
			findViewById(R.id.id_7f100279)
					.setBackgroundColor(
							getResources().getColor(
									R.color.color_7f0e0170));
			emptyView.setTextColor(getResources().getColor(
					R.color.text_color_shadow_day));
			break;
		case 3:
			findViewById(R.id.id_7f100088).setBackgroundResource(
					R.color.setting_list_preference_line_color_theme);
			findViewById(R.id.id_7f10027d)
					.setBackgroundResource(
							R.color.color_7f0e01b7);
			storageButton.setTextColor(getResources().getColor(
					R.color.white));
			findViewById(R.id.id_7f10027b).setBackgroundResource(
					R.drawable.drawable_7f02010c);
			okButton.setTextColor(getResources().getColor(
					R.color.setting_list_preference_title_color_theme));
			selectButton.setTextColor(getResources().getColorStateList(
					R.color.color_7f0e02de));
			findViewById(R.id.id_7f100279)
					.setBackgroundColor(
							getResources().getColor(
									R.color.transparent));
			emptyView.setTextColor(getResources().getColor(
					R.color.color_7f0e026d));
			break;
		}
    }
	

	@Override
	protected void onDestroy() {
		// Pending handler posts are dropped first, before the adapter is released and the lists
		// are nulled.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		storageInfos = null;
		if (fileAdapter != null) {
			fileAdapter.release();
			fileAdapter = null;
		}
		crumbNames = null;
		crumbPaths = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Storage button: one root opens the external storage directory directly, several roots
		// show the root list, and a still-null storageInfos does nothing.
		if (id == R.id.id_7f10027a) {
			if (storageInfos != null && storageInfos.size() == 1) { // 如果存储目录只有一个，不需要显示内置存储或外置存储
				navigateTo(Environment.getExternalStorageDirectory()
						.getAbsolutePath());
			} else if (storageInfos != null && storageInfos.size() > 1) {
				showStorageRoots();
			}
			return;

		} else if (id == R.id.id_7f100078) { // 返回按钮
			handleBack();

		} else if (id == R.id.id_7f10027e) {
			Intent intent = new Intent();
			if (downloadParam != null) {
				intent.putExtra("downloadParam", downloadParam); 
			}

			if (imageIndex != -1) {
				intent.putExtra("imageIndex", imageIndex);
			}
			if (imageName != null) {
				intent.putExtra("imageName", imageName);
			}
			if (imageDownloadDir != null) {
				intent.putExtra("imageDownloadDir", imageDownloadDir);
			}
			DownloadPathSelectorActivity.this.setResult(RESULT_OK, intent);
			finish();   
		} else if (id == R.id.id_7f10027f) { // 保存
			
			// On API 19 and later, a folder on an external volume outside the app-data paths is
			// not saved. showFixPathDialog redirects to that volume's app-specific folder instead.
			if ((Build.VERSION.SDK_INT >= 19)
					& StoragePathUtils.isExternalPath(browseState.currentPath)
					&& !FileUtils.isInAppDataPath(writablePathsList, browseState.currentPath)) {// 如果当前文件夹是外置存储，并且该存储是外置SD卡的才提示错
				// 需要保存到手机存储
				String root = StoragePathUtils.findVolumeRoot(browseState.currentPath); 
				showFixPathDialog(root);
				return;
			}
			// Unwritable folders show a toast and keep the activity open.
			File file = new File(browseState.currentPath);
			if (!file.canWrite()) { 
				ToastHelper.getInstance().showToast(context,
						R.string.string_7f090240);
				return;
			}
			Intent intent = new Intent();
			// The result depends on the mode. changeDir stores the folder as the default download
			// dir and returns the echoed extras. pathSelect returns the caller's "files" together
			// with "dir", and otherwise only "dir" is returned.
			if (changeDir) {
				AppSettings.getInstance().setDefaultDownloadDir(browseState.currentPath);
				if (downloadParam != null) {
					intent.putExtra("downloadParam", downloadParam);
				}
				if (imageIndex != -1) {
					intent.putExtra("imageIndex", imageIndex);
				}
				if (imageName != null) {
					intent.putExtra("imageName", imageName);
				}
				if (imageDownloadDir != null) {
					intent.putExtra("imageDownloadDir",
							imageDownloadDir);
				}
			} else if (pathSelect) {
				Serializable serializableExtra = getIntent().getSerializableExtra("files");
				intent.putExtra("files", serializableExtra);
				intent.putExtra("dir", browseState.currentPath);
			} else {
				intent.putExtra("dir", browseState.currentPath);
			}
			DownloadPathSelectorActivity.this.setResult(RESULT_OK, intent);
			finish();
        } else if (id == R.id.id_7f100278) {
			// Request code 10 ties the EditActivity answer to the folder creation in
			// onActivityResult.
			Intent intent = new Intent(this, EditActivity.class);
			intent.putExtra("key_edit_type", 4);
        	startActivityForResult(intent, 10);
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				// The new name is sanitized and checked against the current folder: a
				// FolderNameFilter match only shows a toast. A valid name is opened with
				// navigateTo, which lists it only if it exists on disk.
				String name = data.getStringExtra("name");
				if (!TextUtils.isEmpty(name)) {
					FileUtils.mkdirsIfAbsent(browseState.currentPath);
					String filename = PathUtils.sanitizeFileName(name);
					File[] listFiles = new File(browseState.currentPath).listFiles(new FolderNameFilter(this, filename));
					if (listFiles != null && listFiles.length > 0) {
						ToastHelper.getInstance().showToast(context, getString(R.string.string_7f090238));
					} else {
						if (PathUtils.isValidFileName(browseState.currentPath + "/", filename)) {
							navigateTo(browseState.currentPath + "/" + filename);
						} else {
							ToastHelper.getInstance().showToast(context, getString(R.string.string_7f090231));
						}
					}
				}
			}
		}
		
	}

	/**
	 * 显示内置存储和外置存储根目录，显示内置存储或外置存储的入口信息
	 */
	private void showStorageRoots() {
		// Switches to the sentinel defaultPath and lists one entry per storage root. Each entry is
		// labelled by whether the writablePathsList entry at the same index is external, so that
		// list must hold at least as many entries. Selecting and creating are disabled and the
		// crumbs cleared, since the root list is not a real folder.
		fileAdapter.setCurrentPath(defaultPath);
		browseState.currentPath = defaultPath;
		if (browseState.files == null) {
			browseState.files = new ArrayList<FileItem>();
		}
		browseState.files.clear();
		if (storageInfos != null) {
			for (int i = 0; i < storageInfos.size(); i++) {
				String name;
				if (StoragePathUtils.isExternalPath(writablePathsList.get(i))) {
					name = getString(R.string.string_7f09023b);
				} else {
					name = getString(R.string.string_7f090239);
				}
				FileItem item = new FileItem(name, storageInfos.get(i).path,
						1, null, true);
				browseState.files.add(item);
			}
		}
		emptyView.setVisibility(View.GONE);
		fileList.setVisibility(View.VISIBLE);
		fileAdapter.notifyDataSetChanged();
		fileList.setSelection(0);
		if (pathSelect) {
			titleView.setText(getString(R.string.string_7f090235));
		} else if (listFile) {
			titleView.setText(getResources().getString(R.string.string_7f0904eb));
		}
		selectButton.setEnabled(false);
		crumbNames.clear();
		crumbPaths.clear();
		crumbAdapter.notifyDataSetChanged();
		createButton.setEnabled(false);
		createButton.setAlpha((float) 0.5);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Only directories react; files in the listing are ignored.
		FileItem item = browseState.files.get(position);
		if (item.isDirectory()) {
			// On API 19 and later, an external-volume folder opens the confirmation dialog with
			// its path instead of being entered at once.
			if ((Build.VERSION.SDK_INT >= 19)
					&& StoragePathUtils.isExternalPath(item.getPath())) {
				showPathSelectDialog(item.getPath()); 
			} else {
				navigateTo(item.getPath());
			}
		}
	}
}
