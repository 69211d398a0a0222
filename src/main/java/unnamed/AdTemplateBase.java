/*
 * Base class for one ad: it holds the ad's data, binds it to a view container, tracks the ad's app
 * download and install state, and saves or restores itself as JSON. The container and the removal
 * listener are held only through weak references, so code reaches the view through getContainer
 * and must expect null. After registerTemplate adds the template to DownloadBroadcastHandler, each
 * download callback whose id matches downloadId updates downloadState and progress, calls a
 * per-event hook, and then asks the container to redraw its text. fillJson writes the dataType and
 * version markers that createFromJson checks before it picks a subclass parser by adSourceType.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdTemplateBase implements DownloadListener4, DownloadListener {
	/**
	 * Sorts templates by ascending position; see PositionComparator.
	 */
	public static final Comparator<AdTemplateBase> POSITION_COMPARATOR = new PositionComparator();
	/**
	 * Holds the last id issued by nextUniqueTime. All templates share it, so ids stay distinct
	 * even when templates are built on different threads.
	 */
	private static final AtomicLong LAST_UNIQUE_ID = new AtomicLong();
	/**
	 * Held weakly so a template never keeps a discarded view alive; only bindContainer replaces
	 * it.
	 */
	private WeakReference<AdContainerBase> containerRef;
	/**
	 * Held weakly; notifyRemoved does nothing once the listener is cleared or collected.
	 */
	private WeakReference<AdTemplateListener> listenerRef;
	public String adsId;
	public String bid;
	public String channel;
	public String spaceId;
	public String packageName;
	public int position;
	public String extraKey;
	public String downloadId;
	public int adSourceType;
	public ContainerType adSourceInfo;
	public String tag;
	public String extraInfo;
	/**
	 * Starts at -2; nothing in this class changes it.
	 */
	public int closeState = -2;
	public boolean hasShown = false;
	public int closeType = -1;
	public boolean clickable = false;
	public boolean pendingDownload = false;
	public boolean pendingInstall = false;
	public boolean installed = false;
	public boolean paused = false;
	/**
	 * Set by the download callbacks below to 1, 3, 4, 5, 7, 8, 9, 10, 11 or 12. It is volatile so
	 * a value written by a callback is visible to readers on other threads.
	 */
	public volatile int downloadState = 1;
	/**
	 * The progress and finish callbacks keep this equal to downloadProgress.
	 */
	public int progress;
	protected boolean visible = false;
	public int rank;
	public boolean interactive = true;
	public int clickCount = 0;
	public String uniqueId;
	public AdSpaceConfig adParam;

	/**
	 * Passes the caller's bundle unchanged to the listener set through setListener. Does nothing
	 * when no listener is set or the listener has been collected.
	 */
	public void notifyRemoved(Bundle extraInfo) {
		if (listenerRef != null) {
			AdTemplateListener listener = listenerRef.get();
			if (listener != null) {
				listener.onAdTemplateRemove(this, extraInfo);
			}
		}
	}

	/**
	 * A null argument turns notifyRemoved into a no-op.
	 */
	public void setListener(WeakReference<AdTemplateListener> listenerRef) {
		this.listenerRef = listenerRef;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public boolean canClick() {
		return false;
	}

	public boolean isValid() {
		return true;
	}

	/**
	 * Hands the point to onClickPoint, which subclasses override; the base version ignores it.
	 */
	public void applyTouchPoint(Point point) {
		onClickPoint(point);
	}

	public void onClickPoint(Point point) {
	}

	public void onContainerAttached(AdContainerBase container) {
	}

	public boolean isShowable() {
		return true;
	}

	/**
	 * Returns the ad space type from adParam, or 2 when no config was given. bindContainer's rule
	 * for keeping the current view depends on this value.
	 */
	public int getSourceType() {
		return adParam == null ? 2 : adParam.adSpaceType;
	}

	/**
	 * Null when adData is unset; otherwise the result of adData.getModel.
	 */
	public AppInfo2 getAppInfo() {
		return adData == null ? null : adData.getModel();
	}

	public void onTouchEvent(MotionEvent ev) {
		// dummy implementation
	}

	public void onShow() {
		// dummy implementation
	}

	public void onAttached() {
	}

	public void onDetached() {

	}

	public boolean shouldIntercept(String url) {
		return false;
	}

	public AdInfo3 adData;
	public AdModel adModel;

	public AdModel getModel() {
		return adModel;
	}

	/**
	 * Every template gets a uniqueId at construction; fillJson writes it out under uniqueid.
	 */
	public AdTemplateBase(int adSourceType, ContainerType adSourceInfo, AdSpaceConfig adParam) {
		this.adSourceInfo = adSourceInfo;
		this.adSourceType = adSourceType;
		this.adParam = adParam;
		this.uniqueId = String.valueOf(nextUniqueTime());
	}

	/**
	 * Returns the current time in milliseconds, unless an id at or past that time was already
	 * issued; then it returns the last id plus one. Example: with last 1000 and now 1000 it
	 * returns 1001; a later call with now 1005 returns 1005. If another thread issues an id in
	 * between, compareAndSet fails and the loop retries, so no two calls return the same value.
	 */
	private static long nextUniqueTime() {
		long now = System.currentTimeMillis();
		while (true) {
			long last = LAST_UNIQUE_ID.get();
			long next = now > last ? now : last + 1;
			if (LAST_UNIQUE_ID.compareAndSet(last, next)) {
				return next;
			}
		}
	}

	/**
	 * Adds this template to DownloadBroadcastHandler's listeners, but only when the subclass's
	 * canRegister allows it.
	 */
	protected void registerTemplate() {
		if (canRegister()) {
			DownloadBroadcastHandler.addListener(this);
		}
	}

	/**
	 * Hands the check to TaskExecutor2.runOnDaemon as an InstallCheckTask2. The outcome is
	 * reported from that task and is not returned here.
	 */
	public void checkInstall(String md5, Context context) {
		TaskExecutor2.runOnDaemon(new InstallCheckTask2(this, context, md5));
	}

	protected abstract boolean canRegister();

	public abstract boolean isDownloadable();

	public abstract boolean onBind(AdContainerBase container);

	public abstract void onTouch(AdContainerBase container,
			Point startPoint, Point currentPoint);

	protected void onContainerDownloadProgress(AdContainerBase container, int progress) {
	}

	protected void onContainerDownloadPaused(AdContainerBase container) {
	}

	protected void onDownloadFinishedPath(AdContainerBase container,
			String downloadFilePath) {
	}

	protected void onContainerDownloadFailed(AdContainerBase container, int reason) {
	}

	protected void onContainerApkInstalled(AdContainerBase container, int installType) {
	}

	/**
	 * Null when no container was bound or the bound one was collected, so the download hooks may
	 * receive null.
	 */
	protected AdContainerBase getContainer() {
		return containerRef == null ? null : containerRef.get();
	}

	/**
	 * For source types 14, 15 and 16, the new container is ignored while the current one still has
	 * a parent, still shows this template and is attached. In every other case the reference is
	 * replaced. Example: type 15 with the old view still attached keeps the old view, while type 2
	 * always takes the new one.
	 */
	public void bindContainer(AdContainerBase container) {
		AdContainerBase view = getContainer();
		int type = getSourceType();
		if ((type == 14 ||
				type == 15 ||
				type == 16) &&
				view != null && view.getParent() != null
				&& view.getTemplate() == this
				&& ViewAttachUtils.isViewAttached(view)) {
			// keep the container that is still attached and showing this template
			return;
		}
		containerRef = new WeakReference<AdContainerBase>(container);
	}

	/**
	 * Every matching download callback ends here, so the container's text follows downloadState.
	 */
	protected void refreshText() {
		AdContainerBase container = getContainer();
		if (container != null) {
			container.updateTextInUi();
		}
	}

	/**
	 * Only onDownload calls this, and only when the previous state was not 3.
	 */
	protected void refreshTheme() {
		AdContainerBase container = getContainer();
		if (container != null) {
			container.updateThemeColor();
		}
	}

	public JSONObject getExtraJson() {
		return null;
	}

	public JSONObject toJson() {
		return null;
	}

	/**
	 * Null unless a subclass overrides toJson, since the base returns null.
	 */
	public String toJsonString() {
		JSONObject json = toJson();
		return json == null ? null : json.toString();
	}

	/**
	 * Writes the shared fields that a subclass's toJson builds on. dataType "template" and version
	 * 1 are the markers createFromJson requires. If adParam.toJson fails, only adParam is left
	 * out. Any other exception, such as a null adSourceInfo, stops the writing and keeps the
	 * fields already put.
	 */
	protected void fillJson(JSONObject json) {
		if (json == null) {
			return;
		}
		try {
			JsonUtils.putJsonString(json, "dataType", "template");
			JsonUtils.putJsonInt(json, "version", 1);
			JsonUtils.putJsonString(json, "t", tag);
			JsonUtils.putJsonInt(json, "adSourceType", adSourceType);
			JsonUtils.putJsonInt(json, "containerType2", adSourceInfo.getCode());
			JsonUtils.putJsonString(json, "uniqueid", uniqueId);
			JsonUtils.putJsonString(json, "channel", channel);
			JsonUtils.putJsonString(json, "bid", bid);
			JsonUtils.putJsonString(json, "ads_id", adsId);
			JsonUtils.putJsonString(json, "spaceId", spaceId);

			if (adParam != null) {
				try {
					JsonUtils.putJsonObject(json, "adParam", new JSONObject(adParam.toJson()));
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static AdTemplateBase checkTemplate(JSONObject json) {
		if (json == null) {
			return null;
		}
		String type = json.optString("dataType");
		if (!"template".equalsIgnoreCase(type)) {
			return null;
		}
		int version = json.optInt("version");
		if (version != 1) {
			return null;
		}
		json.optInt("adSourceType");
		return null;
	}

	/**
	 * Returns null for null input, for a dataType other than "template" (case ignored), or for a
	 * version other than 1. adSourceType then picks the parser from 2, 4, 5, 8 or 9; any other
	 * value, or an exception inside a parser, also gives null. Each parser receives the whole
	 * object converted back to a string.
	 */
	public static AdTemplateBase createFromJson(JSONObject json) {
		String type = null;
		AdTemplateBase template = null;
		boolean isValid = json != null
				&& "template".equalsIgnoreCase(type = json
						.optString("dataType")) && json.optInt("version") == 1;
		if (isValid) {
			int sourceType = json.optInt("adSourceType");
			try {
				switch (sourceType) {
				case 2:
					template = TorchTemplate.fromJson(json.toString());
					break;
				case 4:
					template = DownloadAdView.fromJson(json.toString());
					break;
				case 5:
					
					template = AppDownloadAd.fromJson(json.toString(),
							5);
					break;
				case 9:
					template = ImageAdView.fromJson(json.toString(),
							9);
					break;
				case 8:
					template = CsjFeedAdTemplate.fromJson(json.toString());
					break;
				}
			} catch (Exception e) {
			}
		}
		return template;
	}

	/**
	 * Null for a null or empty string or for text that is not a JSON object; otherwise the result
	 * of createFromJson.
	 */
	public static AdTemplateBase parseTemplate(String json) {
		if (!TextUtils.isEmpty(json)) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(json);
			} catch (JSONException e) {
				obj = null;
			}
			if (obj != null) {
				return createFromJson(obj);
			}
		}
		return null;
	}

	public void onClose(AdContainerBase container, List<String> closeUrl) {
	}

	public AdInfo3 getAdDataInfo() {
		return adData;
	}

	public boolean isReady() {
		return false;
	}

	public String getTemplateName() {
		return "";
	}

	@Override
	public String getDownloadId() {
		return this.downloadId;
	}
	
	public boolean isDirect() {
		return false;
	}

	public String getLabel() {
		return null;
	}

	/**
	 * Each download callback below applies the same filter: the template must be downloadable, and
	 * the event id must be non-empty and equal to downloadId. Events for other downloads are
	 * ignored.
	 */
	@Override
	public void onDownload(String downloadId) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					// The theme is refreshed unless the download was in progress (state 3); in
					// both cases the state then goes back to 1.
					if (downloadState != 3) {
						refreshTheme();
					}
					downloadState = 1;
					refreshText();
					AdLog.printError("AdTemplateBase","onDownload downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onProgressUpdate(String downloadId, int progress) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					downloadState = 3;
					// Both progress fields are set together so views that read either one agree.
					this.progress = this.downloadProgress = progress;
					onContainerDownloadProgress(getContainer(), progress);
					refreshText();
					AdLog.printError("AdTemplateBase","onProgressUpdate downloadid:"
							+ downloadId + " progress:" + progress);
				}
			}
		}
	}

	@Override
	public void onDownloadFinished(String downloadId) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					// Finishing sets progress to 100 whatever the last reported value was; this
					// overload passes no file path to the hook.
					downloadState = 8;
					this.progress = this.downloadProgress = 100;
					onDownloadFinishedPath(getContainer(), null);
					refreshText();
					AdLog.printError("AdTemplateBase","onDownloadFinished downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onDownloadFinished(String downloadId, String downloadFilePath) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					downloadState = 8;
					this.progress = this.downloadProgress = 100;
					onDownloadFinishedPath(getContainer(), downloadFilePath);
					refreshText();
					AdLog.printError("AdTemplateBase","onDownloadFinished downloadid:"
									+ downloadId);
				}
			}
		}

	}

	@Override
	public void onDownloadFailed(String downloadId, int reason) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					// A failure keeps the last progress values; only the state and the text
					// change.
					downloadState = 7;
					onContainerDownloadFailed(getContainer(), reason);
					refreshText();
					AdLog.printError("AdTemplateBase","onDownloadFailed downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onDownloadPaused(String downloadId) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					downloadState = 4;
					onContainerDownloadPaused(getContainer());
					refreshText();
					AdLog.printError("AdTemplateBase","onDownloadPaused downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onDownloadResumed(String downloadId) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					// Resuming goes back to state 3 without calling a hook; the next progress
					// event updates the numbers.
					downloadState = 3;
					refreshText();
					AdLog.printError("AdTemplateBase","onDownloadResumed downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onDownloadCanceled(String downloadId) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					downloadState = 5;
					refreshText();
					AdLog.printError("AdTemplateBase","onDownloadCanceled downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onStartInstallApk(String downloadId) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					downloadState = 9;
					refreshText();
					AdLog.printError("AdTemplateBase","onStartInstallApk downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onInstallingApk(String downloadId) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					downloadState = 10;
					refreshText();
					AdLog.printError("AdTemplateBase","onInstallingApk downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onApkInstalled(String downloadId, int installType) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					downloadState = 12;
					onContainerApkInstalled(getContainer(), installType);
					refreshText();
					AdLog.printError("AdTemplateBase","onApkInstalled downloadid:"
							+ downloadId);
				}
			}
		}
	}

	@Override
	public void onApkInstallFailed(String downloadId) {
		if (isDownloadable()) {
			if (!TextUtils.isEmpty(downloadId)) {
				if (this.downloadId.equals(downloadId)) {
					downloadState = 11;
					refreshText();
					AdLog.printError("AdTemplateBase","onApkInstallFailed downloadid:"
							+ downloadId);
				}
			}
		}
	}

	/**
	 * Only logs; the state and the container are left unchanged.
	 */
	@Override
	public void onNoApk(String downloadId) {
		AdLog.printError("AdTemplateBase","onNoApk");
	}

	/**
	 * Falls back to AppContext2's context when no container is given, so the caller always gets a
	 * context back.
	 */
	protected Context getContextOf(AdContainerBase container) {
		return container != null ? container.getContext() : AppContext2.getContext();
	}

	/**
	 * Lets the container's action listener handle the click and returns that listener's answer, or
	 * false when no listener is set. container is dereferenced, so it must not be null.
	 */
	protected boolean handleClick(AdContainerBase container, String clickUrl) {
		boolean intercepted = false;
		AdContainerListener listener = container.getOnActionListener();
		if (listener != null) {
			intercepted = listener.onHandleClickAndJump(container, clickUrl);
		}
		return intercepted;
	}

	// ---- what the containers ask of any template ----

	/** The download progress the containers show, kept with progress. */
	public int downloadProgress;
	/** Set while a click waits for the container's confirmation. */
	public boolean pendingClick = false;
	/** Extra values sent with the next report (close, ignore). */
	public Bundle reportExtras;
	/**
	 * Set by the first shouldReportPv call and never cleared.
	 */
	private boolean pvReported = false;

	/**
	 * True exactly when interactive is false.
	 */
	public boolean isClickDisabled() {
		return !interactive;
	}

	/**
	 * isAppDownload and isShowProgress both follow isDownloadable, so a downloadable subclass also
	 * shows progress unless it overrides them.
	 */
	public boolean isAppDownload() {
		return isDownloadable();
	}

	public boolean isShowProgress() {
		return isDownloadable();
	}

	public String getFromIconUrl() {
		return null;
	}

	/** The type label shows when the source has no icon of its own. */
	public boolean showTypeLabel() {
		// Because the base getFromIconUrl returns null, the label shows unless a subclass supplies
		// an icon URL.
		return TextUtils.isEmpty(getFromIconUrl());
	}

	/** The page view is reported once for each template. */
	public boolean shouldReportPv(AdContainerBase container) {
		// The first call returns true and sets the flag; every later call returns false, whatever
		// container is passed.
		if (pvReported) {
			return false;
		}
		pvReported = true;
		return true;
	}

	/**
	 * Writes the same field as setReportExtras; both replace the bundle rather than merge into it.
	 */
	public void setExtraBundle(Bundle extras) {
		reportExtras = extras;
	}

	public void setReportExtras(Bundle extras) {
		reportExtras = extras;
	}

	/** The user closed the ad, giving the chosen dislike reasons (or null). */
	public void handleIgnore(AdContainerBase container, List<String> reasons) {
		// handleIgnore, onIgnore and markClosed all pass on to onAdClose, then onNegativeFeedback,
		// then onClose, which is empty here. Overriding any step cuts off the steps after it
		// unless the override calls super.
		onAdClose(container, reasons);
	}

	public void onIgnore(AdContainerBase container, List<String> reasons) {
		onAdClose(container, reasons);
	}

	public void markClosed(AdContainerBase container, List<String> reasons) {
		onAdClose(container, reasons);
	}

	/** Each source closes in its own hook: onAdClose, onNegativeFeedback or onClose. */
	public void onAdClose(AdContainerBase container, List<String> reasons) {
		onNegativeFeedback(container, reasons);
	}

	public void onNegativeFeedback(AdContainerBase container, List<String> reasons) {
		onClose(container, reasons);
	}
}
