/*
 * Base class for a share popup that subclasses fill in with the activity, share data, channel
 * buttons, a full-screen switch and a prepareShare hook. This class decides which channel buttons
 * are visible and sends each click to the matching ShareHelper call, with click and stats
 * reporting. show sizes the popup and anchors it under the activity's content view. It also saves
 * and locks the screen orientation, turns on full screen and listens for layout changes on that
 * view. While the popup shows, each layout change re-places it; dismiss removes the listener and
 * restores the saved orientation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**分享弹框父类。
 *
 *
 */

public abstract class SharePopupWindow2 extends PopupWindow 
implements View.OnClickListener, View.OnLayoutChangeListener{
	
	/**
	 * Both activity and shareData must be set before show, which does nothing while either is
	 * null; onClick dereferences shareData without a check.
	 */
	protected Activity activity;
	protected ShareData2 shareData;
	
	/**
	 * The button views are not assigned in this class; hideQqButtons and the update methods
	 * dereference the ones they touch, so those must be set first.
	 */
	protected TextView wechatTimelineView;
	protected TextView wechatFriendsView;
	protected TextView weiboView;
	protected TextView lianxinView;
	protected TextView qzoneView;
	protected TextView qqFriendsView;
	protected TextView wifiView;
	
	/** 记录原始屏幕方向 */
	private int originalOrientation;

	/** 是否已经上报了查看wifi分享icon */
	private boolean wifiReported = false;
	
	/** 是否已经上报了查看连信分享icon */
	private boolean lianxinReported = false;
	
	
	/**
	 * Animation style 0 turns off the popup's window animation.
	 */
	public SharePopupWindow2(Context context) {
		super(context);
		//设置切换动画
    	setAnimationStyle(0);
	}

    /*
             根据条件更新微信分享图标的显示
     */
	protected void shareToWeixin() {
		// Both buttons are keyed to the same package, so they are always shown or hidden together.
		ShareHelper.updateVisibility(wechatTimelineView, "com.tencent.mm");
		
		ShareHelper.updateVisibility(wechatFriendsView, "com.tencent.mm");
	}

    /**
                     根据条件更新微博分享图标的显示
     */
	protected void shareToWeibo() {
		// The second package is tried only when the first check returns false, so the button ends
		// up visible if either package passes.
		if (!ShareHelper.updateVisibility(weiboView, "com.sina.weibog3"))
		{
			ShareHelper.updateVisibility(weiboView, "com.sina.weibo");
		}
	}
	
	protected void hideQqButtons() {
		qzoneView.setVisibility(View.GONE);
        qqFriendsView.setVisibility(View.GONE);
	}
	

    /*
             根据条件更新连信分享图标的显示
     */
	protected void updateLianxinButton() {
		// The boolean from updateVisibility is only one input; the branch below overwrites the
		// visibility it set, so the final state also needs the login provider flag and a
		// resolvable entry.
		boolean lianxinInstalled = ShareHelper.updateVisibility(lianxinView, "com.zenmen.palmchat");
        if (SdkParams.getLoginProvider().isFirstShow() && lianxinInstalled
        		&& SharePopup.canResolveLianxinEntry(activity, "com.zenmen.palmchat")) {
        	lianxinView.setVisibility(View.VISIBLE);
        	// The icon view is reported at most once per popup instance, however often this method
        	// runs.
        	if(!lianxinReported){
        		NewsStats.showLxShareIcon(activity, shareData, "lianxin");
        		lianxinReported = true;
        	}
        } else {
        	lianxinView.setVisibility(View.GONE);
        }
	}

	/*
             根据条件更新wifi分享图标的显示
     */
	protected void updateWifiButton() {
		// Same pattern as the lianxin button, but gated on isAttached and checked against the wifi
		// package through the same resolve helper.
		boolean wifiInstalled = ShareHelper.updateVisibility(wifiView, "com.snda.wifilocating");
        if (SdkParams.getLoginProvider().isAttached() && wifiInstalled
        		&& SharePopup.canResolveLianxinEntry(activity, "com.snda.wifilocating")) {
        	wifiView.setVisibility(View.VISIBLE);
        	if(!wifiReported){
        		NewsStats.showWifiShareIcon(activity, shareData, "wifimaster");
        		wifiReported = true;
        	}
        } else {
        	wifiView.setVisibility(View.GONE);
        }
	}
	protected abstract void setFullScreen(boolean fullScreen);

	@Override
	public void onClick(View v) {
		// The subclass hook runs before any branch, so every channel sees the share data it
		// prepares.
		prepareShare();
		
		if(v.getId() == ResourceIds3.share_pengyouquan) {
			// The click report is sent only when shareSource exists; the trailing ext string names
			// the channel, for example "&ext=weixintimeline&source=" followed by the source value.
			if(shareData.shareSource != null) {
				ReportManager2.reportClickEvent(activity, shareData.shareSource.scene, 
	            		shareData.shareSource.subscene, 
	            		shareData.shareSource.referScene, 
	            		shareData.shareSource.referSubscene,shareData.shareSource.stype, "share",shareData.scene, UrlConfig.getSrvC2Url(),shareData.shareSource.homeUrl,"&ext=weixintimeline&source="+shareData.shareSource.source);
			}
			NewsStats.shareNewsItem(activity, shareData, "weixintimeline");
			// A false result returns early and leaves the popup open; a successful share falls
			// through to dismiss at the end.
			if(!ShareHelper.shareToWeixin(activity, shareData)){
				return;
			}
		} else if(v.getId() == ResourceIds3.share_weixin) {
			if(shareData.shareSource != null) {
				ReportManager2.reportClickEvent(activity, shareData.shareSource.scene, 
	            		shareData.shareSource.subscene, 
	            		shareData.shareSource.referScene, 
	            		shareData.shareSource.referSubscene,shareData.shareSource.stype, "share",shareData.scene, UrlConfig.getSrvC2Url(),shareData.shareSource.homeUrl,"&ext=weixinfriends&source="+shareData.shareSource.source);
			}
			NewsStats.shareNewsItem(activity, shareData, "weixinfriends");
			if(!ShareHelper.shareToWeixinFriend(activity, shareData)){
				return;
			}
		} else if(v.getId() == ResourceIds3.share_sina_weibo ) {
			if(shareData.shareSource != null) {
				ReportManager2.reportClickEvent(activity, shareData.shareSource.scene, 
	            		shareData.shareSource.subscene, 
	            		shareData.shareSource.referScene, 
	            		shareData.shareSource.referSubscene,shareData.shareSource.stype, "share",shareData.scene, UrlConfig.getSrvC2Url(),shareData.shareSource.homeUrl,"&ext=wei_bo&source="+shareData.shareSource.source);
			}
			NewsStats.shareNewsItem(activity, shareData, "wei_bo");
			if(!ShareHelper.shareToWeibo(activity, shareData)){
				return;
			}
		} else if(v.getId() == ResourceIds3.share_qq_zone) {
			if(shareData.shareSource != null) {
				ReportManager2.reportClickEvent(activity, shareData.shareSource.scene, 
	            		shareData.shareSource.subscene, 
	            		shareData.shareSource.referScene, 
	            		shareData.shareSource.referSubscene,shareData.shareSource.stype, "share",shareData.scene, UrlConfig.getSrvC2Url(),shareData.shareSource.homeUrl,"&ext=qzone&source="+shareData.shareSource.source);
			}
			NewsStats.shareNewsItem(activity, shareData, "qzone");
			if(!ShareHelper.shareToQzone(activity, shareData)){
				return;
			}
		} else if(v.getId() == ResourceIds3.share_qq_friends) {
			if(shareData.shareSource != null) {
				ReportManager2.reportClickEvent(activity, shareData.shareSource.scene, 
	            		shareData.shareSource.subscene, 
	            		shareData.shareSource.referScene, 
	            		shareData.shareSource.referSubscene,shareData.shareSource.stype, "share",shareData.scene, UrlConfig.getSrvC2Url(),shareData.shareSource.homeUrl,"&ext=qq&source="+shareData.shareSource.source);
			}
			NewsStats.shareNewsItem(activity, shareData, "qq");
			if(!ShareHelper.shareToQq(activity, shareData)){
				return;
			}
		} else if(v.getId() == ResourceIds3.share_lianxin) {
			if(shareData.shareSource != null) {
				ReportManager2.reportClickEvent(activity, shareData.shareSource.scene, 
	            		shareData.shareSource.subscene, 
	            		shareData.shareSource.referScene, 
	            		shareData.shareSource.referSubscene,shareData.shareSource.stype, "share",shareData.scene, UrlConfig.getSrvC2Url(),shareData.shareSource.homeUrl,"&ext=lianxin&source="+shareData.shareSource.source);
			}
			NewsStats.shareNewsItem(activity, shareData, "lianxin");
			NewsStats.clickLxShareIcon(activity, shareData, "lianxin");
			if(!ShareHelper.shareToLianxin(activity, shareData)){
				return;
			}
		} else if(v.getId() == ResourceIds3.share_wifi) {
			if(shareData.shareSource != null) {
				ReportManager2.reportClickEvent(activity, shareData.shareSource.scene, 
	            		shareData.shareSource.subscene, 
	            		shareData.shareSource.referScene, 
	            		shareData.shareSource.referSubscene,shareData.shareSource.stype, "share",shareData.scene, UrlConfig.getSrvC2Url(),shareData.shareSource.homeUrl,"&ext=wifimaster&source="+shareData.shareSource.source);
			}
			NewsStats.shareNewsItem(activity, shareData, "wifimaster");
			NewsStats.clickWifiShareIcon(activity, shareData, "wifimaster");
			if(!ShareHelper.shareToWifiMaster(activity, shareData)){
				return;
			}
		} else if(v.getId() == ResourceIds3.share_save_local){
			// Broadcasting a media scan for the saved file lets the system media index pick it up;
			// this branch has no early return, so the popup always closes afterwards.
			Uri uri = Uri.fromFile(new File(shareData.localImagePath)); 
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			Toast.makeText(activity, StringResources.share_save_local_end, Toast.LENGTH_SHORT).show();
			
			if(shareData.shareSource != null) {
				ReportManager2.reportClickEvent(activity, shareData.shareSource.scene, 
	            		shareData.shareSource.subscene, 
	            		shareData.shareSource.referScene, 
	            		shareData.shareSource.referSubscene,shareData.shareSource.stype, "share",shareData.scene, UrlConfig.getSrvC2Url(),shareData.shareSource.homeUrl,"&ext=local&source="+shareData.shareSource.source);
			}
			NewsStats.shareNewsItem(activity, shareData, "local");
		}
		
		// Reached after a successful channel share, after saving locally, or after a click on any
		// view id not matched above.
		dismiss();
	}

	public abstract void prepareShare();
	
	@Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		
		// The popup is re-placed only while it is showing, and with the same location computation
		// that show uses.
		if(isShowing() && activity != null && shareData!=null){
			View view = SharePopup.findContentAnchor(activity);
			if(view != null){
				int[] location = ShareDialog2.getPopupLocation(activity,shareData);
				// The four values are passed as x offset, y offset, width and height against the
				// content anchor.
				update(view, location[0], location[1], location[2], location[3]);
			}
		}
		
	}
	
	
	protected void addLayoutListener(){
		// Any exception while attaching the listener is swallowed, so show still completes without
		// live repositioning.
		try{
			if(activity != null){
				View view = activity.findViewById(android.R.id.content);
				if(view != null){
					view.addOnLayoutChangeListener(this);
				}
			}
		}catch(Exception ex){
		}
	}
	
	@Override
    public void dismiss() {
    	// The listener is removed before the orientation is restored, so a layout pass triggered
    	// by the orientation change cannot move a popup that is closing.
    	super.dismiss();
    	
    	try{
	    	if(activity != null){
				View view = activity.findViewById(android.R.id.content);
				if(view != null){
					view.removeOnLayoutChangeListener(this);
				}
			}
    	}catch(Exception ex){
		}
    	
    	// Restores the orientation that show saved before locking.
    	setOrientation(activity,originalOrientation);
    }
	
    public void show() {
    	// The order matters: the popup is placed first, then the current requested orientation is
    	// saved before lockOrientation overwrites it, so that dismiss can restore it.
    	if(activity == null || shareData==null){
    		return;
    	}
    	updatePosition();
    	originalOrientation = activity.getRequestedOrientation();
    	lockOrientation(activity);
    	setFullScreen(true);
    	addLayoutListener();
    }
    
    private void updatePosition(){
    	if(activity == null || shareData==null){
    		return;
    	}
    	
    	// Index 3 of the location array is the height, set before showing; indices 0 and 1 are the
    	// drop-down offsets and index 2 is the width.
    	int[] location = ShareDialog2.getPopupLocation(activity, shareData);
    	
    	setHeight(location[3]);

    	View view = SharePopup.findContentAnchor(activity);
        if (view != null) {
        	showAsDropDown(view, location[0], location[1]);
        	// showAsDropDown applies only the offsets, so update follows to apply the width and
        	// height as well.
        	update(view, location[0], location[1], location[2], location[3]);
        	
        }
        
        // Exposure is reported on every call, so each show reports the visible lianxin and wifi
        // buttons again.
        reportExposure();
    }
    
    /** 上报曝光*/
    private void reportExposure(){
    	// The lianxin button reports with code 2 and the wifi button with code 1, and only when
    	// the view exists and is visible.
    	if(lianxinView != null && lianxinView.getVisibility() == View.VISIBLE){
        	ShareHelper.reportShare(2, shareData);
        }
        if(wifiView != null && wifiView.getVisibility() == View.VISIBLE){
        	ShareHelper.reportShare(1, shareData);
        }
    }
    
    /**
                     锁定当前Activity当前屏幕方向
      @param activity
     */
    public static void lockOrientation(Activity activity) {
		
		// The requested orientation is picked from the current configuration and display rotation.
		// For example, landscape at rotation 90 requests 0 and landscape at rotation 270 requests
		// 8; portrait at rotation 180 requests 9 and portrait at rotation 0 requests 1.
		switch (activity.getResources().getConfiguration().orientation) {
	    case Configuration.ORIENTATION_LANDSCAPE:
	      int k = activity.getWindowManager().getDefaultDisplay().getRotation();
	      if ((k == Surface.ROTATION_0) || (k == Surface.ROTATION_90)) {
	        activity.setRequestedOrientation(0);
	      }else{
	    	  activity.setRequestedOrientation( 8 );
	      }
	    break;
	    case Configuration.ORIENTATION_PORTRAIT:
	      int j = activity.getWindowManager().getDefaultDisplay().getRotation();
	     if ((j == Surface.ROTATION_90) || (j == Surface.ROTATION_180)) {
	        activity.setRequestedOrientation(9);
	      } else{
	    	  activity.setRequestedOrientation(1);
	      }
	    break;
	    }
	  }
    
    /**
     * Dismiss uses this to put back the orientation that show saved.
     */
    public static void setOrientation(Activity activity,int orientation){
	    activity.setRequestedOrientation(orientation);
	}
}
