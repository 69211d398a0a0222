/*
 * Shows a full-screen, swipeable gallery of news images and picks its mode from the launch extras.
 * A news template or related-image item triggers a background detail request, a JSON image group
 * is parsed directly, and a plain URL list is wrapped into photo items. The mode, held in
 * loadType, decides which bars are visible, what a tap does, and which paging callbacks report
 * views, load recommendations or update the counter. mImageWallData is the shared model that the
 * adapter, comment bar, share dialog and save button all read. A looping handler feeds
 * reading-time counters while the activity is resumed, and drag gestures either fade the chrome or
 * close the page.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.comment.InfoPageCommentBar;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.ui.common.NetErrorView;
import com.qihoo360.newssdk.ui.photowall.DragDownLayout;
import com.qihoo360.newssdk.ui.photowall.SliderViewPager;
import com.qihoo360.newssdk.view.MultiListContainer;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.PhotoItemView;
import unnamed.PhotoWallAdapter;
import unnamed.TimeCalcManager;
import unnamed.TimeCalcSecManager;
import unnamed.TimeCalcTask;
import unnamed.ThemeChangeListener4;
import unnamed.UrlConfig;
import unnamed.SceneConfig;
import unnamed.DefaultPrefs;
import unnamed.ReportManager2;
import unnamed.NewsRequestHelper;
import unnamed.TemplateItem;
import unnamed.ShareInfo;
import unnamed.ShareData2;
import unnamed.ShareDialog2;
import unnamed.ImageNavigation;
import unnamed.ImageOperationDialog;
import unnamed.ImageLoader;
import unnamed.ScrollStateListener;
import unnamed.QueryParams;
import unnamed.ReactionCountStore;
import unnamed.ScrollStateListener;
import unnamed.NewsItemData2;
import unnamed.PhotoItem;
import unnamed.PhotoTapListener;
import unnamed.DensityUtil;
import unnamed.NetworkUtils3;
import unnamed.UiUtils;
import unnamed.WeakHandler2;
import unnamed.MessageListener;
import unnamed.AnimResIds;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.Observer2;
import unnamed.SdkParams;
import unnamed.ViewModeRegistry;

public class NewsImagePage extends BaseActivity implements View.OnClickListener ,View.OnLongClickListener,
ThemeChangeListener4,ScrollStateListener,PhotoTapListener,MessageListener,Observer2{
	/**
	 * Extra key holding a JSON image group, which initData parses with NewsItemData2.fromJson.
	 */
	private static final String EXTRA_KEY_IMAGEINFO = "extra_key_imagedetail";

	/**
	 * 图组详情页入口参数：相关推荐图片
	 */
	private static final String EXTRA_KEY_RELATEIMAGE = "extra_key_relateimage";

	/**
	 * 图片启动页面
	 */
	private static final String EXTRA_KEY_SIMPLETYPE = "extra_key_simpletype";

	/**
	 * Optional extras for the plain URL list mode. Each list is matched to the image URLs by
	 * index, so a missing or shorter list leaves the later items without that value.
	 */
	private static final String EXTRA_KEY_SIMPLE_POSTFIX_LIST = "extra_key_simple_postfix_list";
	private static final String EXTRA_SUBKEY_THUMB = "extra_key_subthumb";
	/**
	 * Key for the starting index. It is only written when the index is above zero, and getInt
	 * reads 0 when it is absent.
	 */
	private static final String EXTRA_SUBKEY_POSITION = "extra_key_subposoiton";

	/**
	 * The what code of the message that carries a recommendation list from loadRecommendImage's
	 * callback to handleMsg.
	 */
	private static final int MSG_RECOMMEND = 241;

	private static final boolean DEBUG = SdkParams.isDebug();
	private static final String TAG = NewsImagePage.class.getSimpleName();

	/**
	 * Opens the page in image-group mode. imgData must be JSON that NewsItemData2.fromJson can
	 * read, or initData leaves the pager without an adapter.
	 */
	public static void startPageWithImageDetail(Context context,
			String imgData,String sceneCommData) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEY_IMAGEINFO, imgData);
		bundle.putString("extra_key_scene_comm_data",sceneCommData);
		ActionJump.actionJumpImagePage(context, bundle);
	}

	/**
	 * Serializes the item and its scene data to JSON, so initData can rebuild it and request the
	 * group from its rawurl and detail API.
	 */
	public static void startPageWithRelateImage(Context context,
			TemplateItem relateImgage) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEY_RELATEIMAGE, relateImgage.toJsonString());
		bundle.putString("extra_key_scene_comm_data",relateImgage.getSceneCommData().toJsonString());
		ActionJump.actionJumpImagePage(context, bundle);
	}

	public static void startPageSimpleType(Context context,
			ArrayList<String> thumbImgs, ArrayList<String> imgs,ArrayList<String>postfixList, int currentPosition) {
		// In this mode the request goes to ImageNavigation with only the full-size URLs and the
		// position, so thumbnails and postfixes are dropped.
		if(SdkParams.isLlqMode()){
			ImageNavigation.openImageListInKantuMode(context, imgs,currentPosition);
			return;
		}
		Bundle bundle = new Bundle();
		// A null list becomes an empty one, so initData still finds the key, selects plain-list
		// mode and builds an empty gallery.
		bundle.putSerializable(EXTRA_KEY_SIMPLETYPE, imgs==null?new ArrayList<String>():imgs);
		if (thumbImgs != null&&thumbImgs.size()>0) {
			bundle.putSerializable(EXTRA_SUBKEY_THUMB, thumbImgs);
		}
		if(postfixList!=null&&postfixList.size()>0)
			bundle.putSerializable(EXTRA_KEY_SIMPLE_POSTFIX_LIST, postfixList);		
		if (currentPosition > 0) {
			bundle.putInt(EXTRA_SUBKEY_POSITION, currentPosition);
		}
		ActionJump.actionJumpImagePage(context, bundle);
	}

	private DragDownLayout mDragDownRoot;

	SliderViewPager viewPager;
	SceneConfig sceneCommData;
	ViewGroup contentV;
	float loadType; // 0失败、1详情模式、2简单模式、3图组推荐、4普通图片组
	/**
	 * Last non-zero loadType seen by loadImageDetalByUrl. It is restored when a retried request
	 * succeeds after a failure set loadType to 0.
	 */
	private float mDetailLoadType;
	private CommonTitleBar mTitleBar;
	private View mBottomContainer;
	private TextView descriptionV;
	private View mH5TipContainer;
	private  TextView h5PageNumV;

	/**
	 * Rebuilt whenever the model is replaced, and handed to the pager each time.
	 */
	PhotoWallAdapter adapter;

	private  View mAlphaBg;
	NetErrorView mNetErrorView;

	Handler mHandler;
	/**
	 * Background tasks for the detail request, the comment count and the image save. Each is
	 * cancelled before being replaced, and all are cancelled in onDestroy.
	 */
	private AsyncTask<String, Integer, NewsItemData2> infoTask;
	private AsyncTask<String, Integer, Integer> commentCountTask;
	private AsyncTask<String, Integer, File> imageDownTask;
	/**
	 * Set once the recommendation request has been sent, so paging near the end triggers it only
	 * once per activity.
	 */
	private boolean hasRequestEmbed;

	/**
	 * Period of the 10-second loop tick and of the 120-second reading report; handleReadTimer
	 * converts the latter to 120 seconds.
	 */
	private static final int INTERVAL_TIME = 10 * 1000;
	private static final int REPORT_INTERVAL_TIME = 120 * 1000;
	/**
	 * Arguments of the last failed detail request, replayed by the net error view's retry button.
	 */
	String retryDetailApi;
	String retryRawUrl;

	/**
	 * Lifecycle marker: 1 after onCreate, 2 in onPause, 3 in onResume, 4 in onDestroy; onStop
	 * leaves it unchanged. Timers only count at 3, and late task results check for 2 and 4.
	 */
	private int mActivityStatus = 0;

	/**
	 * Whether the title and bottom bars are meant to be shown in modes 1 and 3. onPageSelected
	 * reapplies this to each newly selected page.
	 */
	private boolean showingTitleBar = true;

	/**
	 * Starts as an empty TemplateNews so doShare and the reports have an object before initData
	 * replaces it with the launch template.
	 */
	TemplateBase mTemplate = new TemplateNews();
	InfoPageCommentBar mCommentBar;
	/**
	 * Reading-time record. It is only created in modes 1 and 3 with a non-empty rawUrl; otherwise
	 * it stays null.
	 */
	private  TimeCalcTask timeData;
	private List<TemplateBase> mRecommend;
	/**
	 * Model shared by the adapter, comment bar, save button and share dialog. It is replaced on
	 * each successful detail load.
	 */
	NewsItemData2 mImageWallData;

	private int screenHeight;

    private long mLastClick;
    /**
     * Minimum gap in milliseconds between accepted share clicks. mLastClick is shared by both
     * share buttons and by isClickTooFast.
     */
    private long mClickInterval = 500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityStatus = 1;

		// The scene data decides whether the window also shows over the lock screen or goes full
		// screen.
		sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(getIntent());
		if(sceneCommData!=null&&ViewModeRegistry.isForceShowOnTop(sceneCommData.scene,sceneCommData.subscene)){
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
			attrs.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}

		if(sceneCommData!=null&&ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene,sceneCommData.subscene)){
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		// Any exception from setting the translucent format is swallowed, so creation continues.
		try{
			getWindow().setFormat(PixelFormat.TRANSPARENT);
		}catch(Exception e){

		}
		contentV = (ViewGroup) View.inflate(this,
				LayoutIds2.newssdk_page_news_imagelist, null);

		// The inflated layout is wrapped in a DragDownLayout, whose offset drives the slide-out in
		// setViewPagerTransX.
		mDragDownRoot = new DragDownLayout(this);
		mDragDownRoot.addView(contentV);
		setContentView(mDragDownRoot);

		mMinimumVelocity = ViewConfiguration.get(this).getScaledMinimumFlingVelocity();
		mMaximumVelocity = ViewConfiguration.get(this).getScaledMaximumFlingVelocity();

		// initView must run first, because initData uses the pager, title bar, bottom container
		// and comment bar that it looks up.
		initView();
		initData();
		// Both loops start here. Because a read message is already queued, onResume (which only
		// posts when none is pending) does not add a second one on the first start.
		mLoopHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
		mLoopHandler.sendEmptyMessageDelayed(LOOP_MSG_READ, REPORT_INTERVAL_TIME);

		TimeCalcSecManager.addCalc(timeData);
	}

    
    @Override
    protected void onPause() {
        mActivityStatus = 2;
		// The pending read report is dropped while paused and reposted with a full 120-second
		// delay on resume. A report therefore fires only after 120 seconds without a pause.
		if (mLoopHandler != null && mLoopHandler.hasMessages(LOOP_MSG_READ)) {
			mLoopHandler.removeMessages(LOOP_MSG_READ);
		}
        TimeCalcSecManager.pauseCalc(sceneCommData, timeData);
        super.onPause();
    }

	@Override
	protected void onStop() {
		if (mLoopHandler != null && mLoopHandler.hasMessages(LOOP_MSG_READ)) {
			mLoopHandler.removeMessages(LOOP_MSG_READ);
		}
		TimeCalcSecManager.pauseCalc(sceneCommData, timeData);
		super.onStop();
	}

	@Override
    protected void onResume() {
        mActivityStatus = 3;
        
        try{
        	// Takes the count from ReactionCountStore only when it is higher than the bar's, so
        	// returning from the comment page can raise the number but never lower it.
        	if(mCommentBar!=null&&mImageWallData!=null){
        		int commentNum = ReactionCountStore.getCommentNum(mImageWallData.rptid);
        		if(commentNum>mCommentBar.getCommentNum())
        			mCommentBar.setCommentNum(commentNum);
        	}
        		
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        if(DEBUG)
        	Log.d(TAG,"onResume");
		// Restarts read tracking only if no read message is queued, which is the case after
		// onPause removed it or after one has already fired.
		if (mLoopHandler != null && !mLoopHandler.hasMessages(LOOP_MSG_READ)) {
			mLoopHandler.sendEmptyMessageDelayed(LOOP_MSG_READ, REPORT_INTERVAL_TIME);
			TimeCalcSecManager.resumeCalc(timeData);
		}
        super.onResume();
    }

	@Override
	protected void onDestroy() {
		mActivityStatus = 4;

		// Cancelling the tasks and clearing every loop message stops late callbacks. The detail
		// task also checks mActivityStatus == 4 itself.
		UiUtils.cancelTasks(true, infoTask,commentCountTask, imageDownTask);
		mLoopHandler.removeCallbacksAndMessages(null);
		if (sceneCommData != null) {
			TimeCalcManager.reset(sceneCommData, 2);
		}
		
		if(sceneCommData!=null&&timeData!=null){
			TimeCalcSecManager.finishCalc(sceneCommData, timeData);
		}
		super.onDestroy();
	}

	private void initView() {
		screenHeight = DensityUtil.getScreenHeight(this);

		// The layout's offsets are forwarded to setViewPagerTransX. Drag stays disabled until
		// onPageSelected reaches a page without a photo view.
		mDragDownRoot.setChangeListener(new ScrollStateListener() {

			@Override
			public void onLocationChange(int offset, int dy) {
				setViewPagerTransX(offset);
			}

			@Override
			public void onFinishScroll(boolean disappeared) {
			}
		});
		mDragDownRoot.setDragEnable(false);

		mAlphaBg = findViewById(ResourceIds3.news_image_alphabg);

		mTitleBar = (CommonTitleBar) findViewById(ResourceIds3.news_image_title_bar);
		
		mTitleBar.getRootView().setBackgroundColor(getResources().getColor(ColorResIds.news_img_titlebg));
		
		mTitleBar.setRightButtonVisible(true);
		mTitleBar.setRightButton(getResources().getDrawable(DrawableResources2.newssdk_setting_button_image));
		mTitleBar.hideDividers();
	
		mTitleBar.getCenterTextView().setTextSize(17f);
		mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_ic_imginfo_back));
		mTitleBar.getLeftButtonView().setBackgroundDrawable(getResources().getDrawable(DrawableResources2.newssdk_appdetail_common_title_icon_bg));
		mTitleBar.setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsImagePage.this.finish();
			}
		});

		mTitleBar.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every click, accepted or not, resets mLastClick. With taps at 0, 300 and 700 ms,
				// only the first can share, because the 300 and 400 ms gaps both fall under 500.
				if (SystemClock.uptimeMillis() - mLastClick > mClickInterval) { 
					doShare("imgdetail");
				}
				mLastClick = SystemClock.uptimeMillis(); 
			}
		});

		descriptionV = (TextView) findViewById(ResourceIds3.news_image_description);
		
		h5PageNumV = (TextView) findViewById(ResourceIds3.news_image_h5pageNum);
		findViewById(ResourceIds3.news_image_h5save).setOnClickListener(this);
		mBottomContainer = findViewById(ResourceIds3.news_image_containerbar);
		
		mH5TipContainer = findViewById(ResourceIds3.news_image_h5tipcontainer);
		
		initCommentBar();
		

		viewPager = (SliderViewPager) findViewById(ResourceIds3.news_image_pager);
		// Keeps two pages on each side of the current one attached.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The local x is compared with a third of the screen width; on a 1080-pixel-wide
				// screen, only presses below x 360 enable the drag layout. Returning false lets
				// the pager still handle every event.
				int x = (int) event.getX();
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mDownX = (int) event.getRawX();
						// 只有从屏幕左侧三分之一处按下时才允许拖动退出
						mDragDownRoot.setEnabled(x < DensityUtil.getScreenWidth(NewsImagePage.this) / 3);
						return false;
					case MotionEvent.ACTION_UP:
						break;
				}
				return false;
			}
		});

		hasRequestEmbed = false;

		// loadRecommendImage posts MSG_RECOMMEND through this handler, and handleMsg is the method
		// that reacts to that code.
		mHandler = new WeakHandler2(this);

		mNetErrorView = (NetErrorView) findViewById(ResourceIds3.news_image_neterror);
		mNetErrorView.setContainerGravity(Gravity.CENTER);
		mNetErrorView.setStyle(true);
		mNetErrorView.setRetryListener(new NetErrorView.RetryListener() {

			@Override
			public void onRetry() {
				// Retries with whatever the last failure stored. Both fields are null until a
				// request has failed.
				loadImageDetalByUrl(retryRawUrl, retryDetailApi);
			}
		});
	}

	/**
	 * Scrolls the whole decor view by the offset. The page closes once the offset equals exactly
	 * minus the screen width; on a 1080-pixel screen that is -1080.
	 */
	public void setViewPagerTransX(int offset) {
		View rootView = getWindow().getDecorView();

		if (rootView != null) {
			((ViewGroup) rootView).setScrollX(offset);
		}

		if (offset == -DensityUtil.getScreenWidth(this)) {
			finish();
		}
	}

	private void initCommentBar() {
		mCommentBar = (InfoPageCommentBar)findViewById(ResourceIds3.news_image_commentbar);
		mCommentBar.setStyle(true); 
		mCommentBar.setCommentBtnClickL(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (DEBUG)
					Toast.makeText(NewsImagePage.this, "评论列表", Toast.LENGTH_SHORT).show();
				
				// The list button needs a comment URL and passes the model's own commentCount. The
				// input box opens the same page without checking the URL and passes the bar's
				// current number.
				if(mImageWallData!=null){
					if(TextUtils.isEmpty(mImageWallData.commentUrl)){
						Toast.makeText(NewsImagePage.this, "评论已省略", Toast.LENGTH_SHORT).show();
						return;
					}
					
					Bundle commentBundle = new Bundle();
					commentBundle.putInt(CommentPageV2.KEY_COMMENT_MODE,
							CommentPageV2.MODE_NESTED);
					commentBundle.putString(CommentPageV2.KEY_REQUEST_DATA,
							mImageWallData.commentUrl);

					commentBundle.putString(CommentPageV2.KEY_C, mImageWallData.title);
					commentBundle.putString(CommentPageV2.KEY_RPTID, mImageWallData.rptid);
					commentBundle.putString(CommentPageV2.KEY_COMMENTKEY, mImageWallData.commentKey);
					commentBundle.putBoolean(CommentPageV2.KEY_IS_NATIVE_STATE, true);
					
					ActionJump.actionJumpSceneShowComment(NewsImagePage.this,mImageWallData.commentCount,commentBundle);
					ReportManager2.reportEgeClick(NewsImagePage.this, mTemplate, "p_reviewcolumn",
							"imgdetail");
				}
			}
		});

		mCommentBar.setInputOnclick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (DEBUG)
					Toast.makeText(NewsImagePage.this, "评论列表", Toast.LENGTH_SHORT).show();
				
				if(mImageWallData!=null){
					Bundle commentBundle = new Bundle();
					commentBundle.putInt(CommentPageV2.KEY_COMMENT_MODE, CommentPageV2.MODE_NESTED);
					commentBundle.putString(CommentPageV2.KEY_REQUEST_DATA,mImageWallData.commentUrl);

					
					commentBundle.putString(CommentPageV2.KEY_C, mImageWallData.title);
					commentBundle.putString(CommentPageV2.KEY_RPTID, mImageWallData.rptid);
					commentBundle.putString(CommentPageV2.KEY_COMMENTKEY, mImageWallData.commentKey);
					commentBundle.putBoolean(CommentPageV2.KEY_IS_NATIVE_STATE, true);
					
					ActionJump.actionJumpSceneShowComment(NewsImagePage.this,mCommentBar.getCommentNum(),commentBundle);
					
					// This button reports with sceneCommData, while the list button reports with
					// mTemplate.
					ReportManager2.reportEgeClick(NewsImagePage.this, sceneCommData,
	                        "p_pinglunkuang","t_comment");
				}
					
			}
		});

		mCommentBar.setOnShareClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.uptimeMillis() - mLastClick > mClickInterval) { 
					doShare("txdetail");
				}
				mLastClick = SystemClock.uptimeMillis(); 
			}
		});

		// Without login support the bar is hidden. initData can still show it again in modes 1 and
		// 3.
		if(!SdkParams.isSupportLogin()){
			mCommentBar.setVisibility(View.GONE);
		}
	}

	private void initData() {
		try{
			Intent intent = getIntent();
			Bundle b = intent.getExtras();
			// Modes are checked in order: a template in the intent wins, then the related-image,
			// image-group and plain-list extras. The first match sets loadType.
			TemplateNews model = (TemplateNews) ActivityParamUtil.getTemplateWithIntent(intent);

			String rawUrl = null;
			String detailApi = null;
			
			if (model != null) {// 服务器传递过来的
				loadType = 1;
				rawUrl = model.rawurl;
				detailApi = model.detail_api;
				mTemplate = model;

				viewPager.setOnPageChangeListener(this);
				loadImageDetalByUrl(rawUrl, detailApi);
			} else if (b.containsKey(EXTRA_KEY_RELATEIMAGE)) {
				String relateImgStr = b.getString(EXTRA_KEY_RELATEIMAGE);
				TemplateItem relateImage = null;
				if (!TextUtils.isEmpty(relateImgStr)) {
					relateImage = TemplateItem.fromJsonString(relateImgStr);
					mTemplate = relateImage;
					if (relateImage != null) {
						rawUrl = relateImage.rawurl;
						detailApi = relateImage.detailApi;
						loadType = 3;
					}
				}
				viewPager.setOnPageChangeListener(this);
				loadImageDetalByUrl(rawUrl, detailApi);
			} else if (b.containsKey(EXTRA_KEY_IMAGEINFO)) {// 图组
	
				// A parse failure leaves mImageWallData null, and the return below then skips the
				// adapter, the visibility setup and timeData.
				try {
					String imgJson = b.getString(EXTRA_KEY_IMAGEINFO);
	
					mImageWallData = NewsItemData2
							.fromJson(new JSONObject(imgJson));
	
					// 图文合一
					if (mImageWallData.isH5) {
						loadType = 2.5f;
					} else {
	
						loadType = 2;
					}
				} catch (Throwable e) {

				}
	
				if (mImageWallData == null)
					return;
	
				adapter = new PhotoWallAdapter(this, mImageWallData);
				adapter.setTapListener(this);
				// Long-press is off in this mode; only the plain-list branch installs onLongClick.
				adapter.setLongClickListener(null);
				adapter.setScrollStateListener(this);
				viewPager.setAdapter(adapter);
				viewPager.setOnPageChangeListener(this);
				// An out-of-range index falls back to the counter for page 0. A valid index moves
				// the pager and, in mode 2.5, also fills the description.
				if (mImageWallData.currentIndex < 0
						|| mImageWallData.currentIndex >= adapter.getCount()) {
					setPageNum(0);
				} else {
					viewPager.setCurrentItem(mImageWallData.currentIndex);
					setPageNum(mImageWallData.currentIndex);
					if (loadType == 2.5f) {

						setDescrption(mImageWallData, mImageWallData.currentIndex);
					}
				}
			} else if (b.containsKey(EXTRA_KEY_SIMPLETYPE)) {
				loadType = 4;
				ArrayList<String> srcUrls = b
						.getStringArrayList(EXTRA_KEY_SIMPLETYPE);
				ArrayList<String> thumUrls = b
						.getStringArrayList(EXTRA_SUBKEY_THUMB);
				
	
				ArrayList<String> postfixList = b
						.getStringArrayList(EXTRA_KEY_SIMPLE_POSTFIX_LIST);
				if (srcUrls != null) {
					mImageWallData = new NewsItemData2();
					mImageWallData.photoList = new ArrayList<PhotoItem>();
					// Builds one PhotoItem per full-size URL. The thumbnail and postfix come from
					// the same index when those lists reach it.
					for (int i = 0; i < srcUrls.size(); i++) {
						PhotoItem item = new PhotoItem();
						item.imageUrl = srcUrls.get(i);
						if(thumUrls!=null&&i>=0&&i<thumUrls.size()){
							item.thumbUrl = thumUrls.get(i);
						}

						if(postfixList!=null&&i>=0&&i<postfixList.size()){
							item.postfix = postfixList.get(i);
						}
						
						mImageWallData.photoList.add(item);
					}
					mImageWallData.currentIndex = b.getInt(EXTRA_SUBKEY_POSITION);
					adapter = new PhotoWallAdapter(this, mImageWallData);
					adapter.setTapListener(this);
					adapter.setLongClickListener(this);
					adapter.setScrollStateListener(this);
					viewPager.setAdapter(adapter);
					
					// Index 0 skips setCurrentItem, since the pager starts at the first page.
					if (mImageWallData.currentIndex > 0
							&& mImageWallData.currentIndex < adapter.getCount()) {
						viewPager.setCurrentItem(mImageWallData.currentIndex);
						setPageNum(mImageWallData.currentIndex);
					} else {
						setPageNum(0);
					}
				}
			}
			// 图文
			if (loadType == 2) {
				mTitleBar.setVisibility(View.GONE);
				mBottomContainer.setVisibility(View.VISIBLE);
				descriptionV.setVisibility(View.GONE);
				mCommentBar.setVisibility(View.GONE);
				mH5TipContainer.setVisibility(View.VISIBLE);
			} else if (loadType == 2.5) {
				mTitleBar.setVisibility(View.GONE);
				mBottomContainer.setVisibility(View.VISIBLE);
				descriptionV.setVisibility(View.VISIBLE);
				mCommentBar.setVisibility(View.GONE);
				mH5TipContainer.setVisibility(View.VISIBLE);
		
			} else if (loadType == 1 || loadType == 3) {
				mTitleBar.setVisibility(View.VISIBLE);
				mBottomContainer.setVisibility(View.VISIBLE);
				descriptionV.setVisibility(View.VISIBLE);
				mCommentBar.setVisibility(View.VISIBLE);
				mH5TipContainer.setVisibility(View.GONE);
			} else if(loadType==4){
				mTitleBar.setVisibility(View.GONE);
				mBottomContainer.setVisibility(View.GONE);
			}
			
			// Only detail modes with a URL get a reading-time record. The type 2 matches the code
			// used with TimeCalcManager elsewhere in the page.
			if((loadType==1||loadType==3)&&!TextUtils.isEmpty(rawUrl)){
				timeData = new TimeCalcTask(2, rawUrl, 0);
			}
		
			
		}catch(Throwable e){
			
		}
	}

	/**
	 * Appends one false flag per photo for reportEachPv; it is called after each successful detail
	 * load.
	 */
	final void initPvReport(){
		if(mImageWallData!=null&&mImageWallData.photoList!=null){
			for(int i=0;i<mImageWallData.photoList.size();i++){
				isPvReported.add(false);
			}
		}
	}
	final void loadImageDetalByUrl(String rawUrl, String detailApi) {
		if (rawUrl != null) {
			if (loadType != 0) {
				// Remembers the mode so a retry can restore it. If mode 1 fails, loadType becomes
				// 0; when the retry succeeds, loadType goes back to 1 and the bottom bar
				// reappears.
				mDetailLoadType = loadType;
			}
			// Only one detail request runs at a time; starting a new one cancels the previous one.
			UiUtils.cancelTasks(true, infoTask);
			infoTask = new AsyncTask<String, Integer, NewsItemData2>() {
				@Override
				protected NewsItemData2 doInBackground(String... params) {
					try {
						return NewsRequestHelper.requestNewsDetail(NewsImagePage.this, rawUrl,
								detailApi);
					} catch (Throwable e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(NewsItemData2 result) {
					// A result arriving after destroy or while finishing is dropped.
					if (mActivityStatus == 4
							|| isFinishing())
						return;
					try {
						// A null result, a missing photo list or a count of 0 shows the error view
						// and stores the arguments for a retry.
						if (result == null || result.photoList == null
								|| result.count == 0) {
							loadType = 0;
							mNetErrorView.setVisibility(View.VISIBLE);
							mBottomContainer.setVisibility(View.GONE);
							retryRawUrl = rawUrl;
							retryDetailApi = detailApi;
						} else {// 用自有的模板重写组织数据
							mNetErrorView.setVisibility(View.GONE);
							if (loadType == 0) {
								loadType = mDetailLoadType;
								mBottomContainer.setVisibility(View.VISIBLE);
							}
							// Replaces the model and adapter wholesale, and the new adapter gets
							// no long-click listener. The PV flags and comment count are then
							// refreshed for the new group.
							mImageWallData = result;
							adapter = new PhotoWallAdapter(NewsImagePage.this,
									mImageWallData);
							adapter.setTapListener(NewsImagePage.this);
							adapter.setScrollStateListener(NewsImagePage.this);
							viewPager.setAdapter(adapter);
							initPvReport();
							loadCommentNum(rawUrl, mImageWallData.rptid);
							if (DEBUG)
								Log.d(TAG, "size:" + result.photoList.size()+"adapter size:"+adapter.getCount());
						}
					} catch (Throwable e) {
						loadType = 0;
						mNetErrorView.setVisibility(View.VISIBLE);
						mBottomContainer.setVisibility(View.GONE);
						retryRawUrl = rawUrl;
						retryDetailApi = detailApi;
					}
				}
			};
			infoTask.execute("");
		}
	}

	final void setDescrption(NewsItemData2 item, int position) {
		try {
			if (item == null || item.photoList == null)
				return;

			SpannableString sp = new SpannableString("");
			String spTitle = "";
			// Outside mode 2.5 the text is prefixed with a counter. Position 2 of 10 gives "3/10
			// " plus the caption, and the 12dp span runs from index 2 to 5, covering "10 " after
			// the slash.
			if (loadType != 2.5f) {
				String previoustext = (position + 1) + "/"
						+ item.photoList.size() + "  ";
				
				String title = item.photoList.get(position).description;
				
				int start = previoustext.indexOf("/") + 1;
				int end = previoustext.length() - 1;

				spTitle = previoustext + title;
				sp = new SpannableString(spTitle);
				int size = DensityUtil.dp2px(getApplicationContext(), 12);
				sp.setSpan(new AbsoluteSizeSpan(size), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else {
				spTitle = item.photoList.get(position).description;

				sp = new SpannableString(spTitle);
			}
			
			// Scrolling is turned off first and only turned back on when the estimate below
			// predicts overflow, so a short caption does not keep the scroll state of a long one.
			descriptionV.setMovementMethod(null);
			Paint paint = descriptionV.getPaint();
			if (paint != null) {
				Rect bounds = new Rect();
				paint.getTextBounds(spTitle, 0, spTitle.length(), bounds);

				if (!bounds.isEmpty()) {

					int descriptionWidth = DensityUtil
							.getScreenWidth(NewsImagePage.this)
							- DensityUtil.dp2px(NewsImagePage.this, 24f);
					int lineHeight = descriptionV.getLineHeight();
					int totalHeight = DensityUtil.dp2px(NewsImagePage.this, 200)
							- descriptionV.getPaddingTop()
							- descriptionV.getPaddingBottom() - lineHeight;
					// Estimates the wrapped height as text width times line height over available
					// width. A 5000-pixel line at 40-pixel line height in a 1000-pixel box gives
					// 200 pixels, which is compared with 200dp minus padding and one line.
					if (bounds.width() * lineHeight / descriptionWidth >= totalHeight) {
						descriptionV
								.setMovementMethod(ScrollingMovementMethod
										.getInstance());
					}
				}
			}

			descriptionV.setText(sp);
			// Resets the scroll position so each new caption starts at its top.
			descriptionV.scrollTo(0, 0);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counter only: position 0 of 5 gives "1/5" with the 12dp span on "5". mImageWallData and its
	 * photo list must be set before this is called.
	 */
	private void setPageNum(int position) {

		String previoustext = (position + 1) + "/" + mImageWallData.photoList.size();
		SpannableString sp = new SpannableString(previoustext);
		int start = previoustext.indexOf("/") + 1;
		int end = previoustext.length();
		int size = DensityUtil.dp2px(getApplicationContext(), 12);
		sp.setSpan(new AbsoluteSizeSpan(size), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		h5PageNumV.setText(sp);
	}

	/**
	 * The count is fetched with the model's commentUrl and the given rptid. Without a comment URL
	 * the task returns null and the bar shows 0.
	 */
	final void loadCommentNum(String url, String rptid) {
		UiUtils.cancelTasks(true, commentCountTask);
		commentCountTask = new AsyncTask<String, Integer, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				// A result that arrives while paused is dropped; onResume may later fill the
				// number from ReactionCountStore.
				if (mActivityStatus == 2) {

				} else {
					try {

						if(mImageWallData!=null)
							mCommentBar.setCommentNum(result==null?0:result);

					} catch (Throwable e) {

					}

				}
			}

			@Override
			protected Integer doInBackground(String... params) {
				if(mImageWallData!=null&&!TextUtils.isEmpty(mImageWallData.commentUrl))
					return NewsRequestHelper.requestCommentCount(NewsImagePage.this,
						mImageWallData.commentUrl, rptid);
				
				return null;
			}
		};

		commentCountTask.execute("");
	}

	/**
	 * Fades the title and bottom bar with one shared animation and marks the chrome hidden, so
	 * onPageSelected keeps it hidden on later pages.
	 */
	private void hideDescirption() {
		mBottomContainer.clearAnimation();
		AlphaAnimation aminui = new AlphaAnimation(1f, 0f);
		aminui.setDuration(300);
		mBottomContainer.startAnimation(aminui);
		mBottomContainer.setVisibility(View.GONE);

		mTitleBar.startAnimation(aminui);
		mTitleBar.setVisibility(View.GONE);
		showingTitleBar = false;
	}

	private void showDescirption() {
		mBottomContainer.clearAnimation();
		AlphaAnimation aminui = new AlphaAnimation(0f, 1f);
		aminui.setDuration(300);
		mBottomContainer.startAnimation(aminui);
		mBottomContainer.setVisibility(View.VISIBLE);
		descriptionV.setVisibility(View.VISIBLE);
		mTitleBar.startAnimation(aminui);
		mTitleBar.setVisibility(View.VISIBLE);
		showingTitleBar = true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		try {
		
			// A null photo view means the page is past the photos and is treated as the
			// recommendation page. Only there is drag-down exit enabled.
			PhotoItemView item = adapter.getPhotoView(position);
			if(item!=null){
				mDragDownRoot.setDragEnable(false);

				if (loadType == 1||loadType==3) {
					setDescrption(item.getNewsItemData(), position);
					mTitleBar.setSolidTextView("");
					int visiblecount = mBottomContainer.getVisibility() == View.VISIBLE ? 1 : 0;
					
					visiblecount += mTitleBar.getVisibility() == View.VISIBLE ? 1 : 0;
					
					visiblecount += showingTitleBar ? 1 : 0;
					
					if (visiblecount != 0 || visiblecount != 3) {
						if (showingTitleBar) {
							mBottomContainer.setVisibility(View.VISIBLE);
							descriptionV.setVisibility(View.VISIBLE);
							mTitleBar.setVisibility(View.VISIBLE);
							showingTitleBar = true;
							mTitleBar.setSolidTextView("");
							mTitleBar.setRightButtonVisible(true);
							mTitleBar.setRightButton(getResources().getDrawable(DrawableResources2.newssdk_setting_button_image));
						} else {
							mBottomContainer.setVisibility(View.GONE);
							mTitleBar.setVisibility(View.GONE);
							showingTitleBar = false;
						}
					}
					// With position > 0 already required, this fires once the page is within the last
					// four (e.g. with getCount() of 10, from index 6 on). hasRequestEmbed limits
					// it to one recommendation request per activity.
					if (!hasRequestEmbed&&position>=adapter.getCount()-4&&position>0&&((position >= adapter.getCount()/2&&position<adapter.getCount()-5)||position>0)) {
						hasRequestEmbed = true;
						loadRecommendImage();
					} 
					// Reports are one-based: selecting index 0 calls reportEachPv(1), which checks
					// flag 0.
					reportEachPv(position+1);
				} else if (loadType == 2.5) {
					setPageNum(position);
					setDescrption(item.getNewsItemData(), position);
				} else {
					setPageNum(position);
				}
			}else {
				mDragDownRoot.setDragEnable(true);
				mTitleBar.setVisibility(View.VISIBLE);
				mBottomContainer.setVisibility(View.VISIBLE);
				descriptionV.setVisibility(View.GONE);
				mTitleBar.setSolidTextView(getResources().getString(StringResources.news_imagerecommend));
				mTitleBar.setTitleSolidTextViewColor(getResources().getColor(ColorResIds.white));
				mTitleBar.setRightButtonVisible(false);
				// The drag-down guide appears only while the image_guided preference is false. The
				// preference is set to true before the guide is inflated.
				if (!DefaultPrefs.getDefaultBoolean(this,"image_guided",false)) {

					
					DefaultPrefs.putDefaultBoolean(NewsImagePage.this,"image_guided",true);
					guidView = View.inflate(this, LayoutIds2.newssdk_tip_dragdown,null);
					guidView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							DensityUtil.dp2px(this, 190)));
					contentV.addView(guidView);

					AnimationSet aniInterpolator = (AnimationSet) AnimationUtils
							.loadAnimation(this, AnimResIds.newssdk_imgguide_in);
					guidView.startAnimation(aniInterpolator);
					
				}
			}
				
		} catch (Exception e) {

		}
		
	}

	/**
	 * One flag per photo, filled by initPvReport and indexed by the one-based position minus one.
	 */
	private List<Boolean> isPvReported = new ArrayList<Boolean>();

	/**
	 * Reports at most one page view per photo per load. It needs a detail mode, an rptid and an
	 * unset flag at position-1, and then sets that flag.
	 */
	final void reportEachPv(int position){
		if((loadType==1||loadType==3)&&mImageWallData!=null&&!TextUtils.isEmpty(mImageWallData.rptid)&&!isPvReported.get(position-1)&&mImageWallData.photoList!=null&&mImageWallData.photoList.size()>0){
			ReportManager2.reportTemplateClickExt(this,mTemplate,"p_count","p_detail",UrlConfig.getSrvC2Url(),mImageWallData.rptid, QueryParams.nativeExt(position, mImageWallData.photoList.size()));
			isPvReported.set(position-1,true);
		}
	}
	@Override
	public void onPhotoTap(View view, float x, float y) {
		// Detail modes toggle the chrome based on the title bar's visibility; every other mode
		// closes the page on tap.
		if (loadType == 1||loadType==3) {
			if (mTitleBar.getVisibility() == View.VISIBLE) {
				hideDescirption();
			} else {
				showDescirption();
			}
		} else {
			finish();
		}

	}

	View guidView;

	private void loadRecommendImage() {
		// No request is made without a recommendUrl. Null or empty lists are ignored and never
		// reach handleMsg.
		if(mImageWallData!=null&&!TextUtils.isEmpty(mImageWallData.recommendUrl)){
			NewsRequestHelper.requestRecommendImage(this, mImageWallData.recommendUrl, new NewsRequestHelper.NewsListLoadL() {
				@Override
				public void callbackNewsListLoad(List<TemplateBase> list,boolean hasmore, boolean isLocalRead) {
					try {
						if(list!=null&&list.size()>0){
							Message msg = Message.obtain();
							msg.what = MSG_RECOMMEND;
							msg.obj = list;
							mHandler.sendMessage(msg);
						}
				
					} catch (Exception e) {
						
					}
				}
			});
		}
	}

	@Override
	public void handleMsg(Message msg) {
		try {
			if (msg.what == MSG_RECOMMEND) {
				List<TemplateBase> list = (List<TemplateBase>) msg.obj;
				if (list != null && list.size() > 0) {
					mRecommend = list;
					// Lays the items out in two columns with 4dp spacing, inside a scroll view
					// whose top padding is the title bar's current height and whose bottom padding
					// is 46dp.
					MultiListContainer contenV = new MultiListContainer(this, list, 2,
							DensityUtil.dp2px(this, 4f));
					ScrollView sv = new ScrollView(this);
					sv.addView(contenV);
					sv.setVerticalScrollBarEnabled(false);

					sv.setPadding(0, mTitleBar.getHeight(), 0,
							DensityUtil.dp2px(this, 46f));
					
					if(contenV!=null){
						adapter.setRecommendView(sv);
					}
					
				}
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Saves the current page's full-size image; without a network connection, only a toast
			// appears.
			if (v.getId() == ResourceIds3.news_image_h5save) {

				if (!NetworkUtils3.isNetworkAvailable(this)) {
					Toast.makeText(this,this.getString(StringResources.video_error_net),
							Toast.LENGTH_SHORT).show();
				} else {
					int index = viewPager.getCurrentItem();

					if (mImageWallData != null) {
						String url = mImageWallData.photoList.get(index).imageUrl;
						if (!TextUtils.isEmpty(url)) {
							downloadImage(url);
							ReportManager2.reportEgeClickExt(this, sceneCommData,"pic_save","t_detail",UrlConfig.getSrvC2Url(),url,"");
						}
					}
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Runs ImageLoader.downloadFileBlock off the main thread. Any thrown error becomes null, which
	 * shows the failure toast.
	 */
	private void downloadImage(final String url) {
		UiUtils.cancelTasks(true, imageDownTask);

		imageDownTask = new AsyncTask<String, Integer, File>() {
			@Override
			protected File doInBackground(String... params) {
				try {
					return ImageLoader.downloadFileBlock(url);
				} catch (Throwable e) {

					return null;
				}
			}

			@Override
			protected void onPostExecute(File result) {
				if (result == null) {
					Toast.makeText(NewsImagePage.this, "保存失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(NewsImagePage.this, "已保存到手机相册", Toast.LENGTH_LONG).show();
				}
			}
		};

		imageDownTask.execute("");
	}

	/**
	 * 分享
	 */
	final void doShare(String scene) {
		try{

			
			if(mImageWallData!=null) {
                ShareData2 shareParam = new ShareData2();
                shareParam.title = mImageWallData.title;
                shareParam.shareUrl = mImageWallData.pageUrl;
                shareParam.url = mImageWallData.pageUrl;
                shareParam.type = "tuji";
                // The first photo supplies the image and the text. An empty photo list leaves both
                // unset instead of aborting the share.
                try {
                	shareParam.firstImageUrl = mImageWallData.photoList
                			.get(0).imageUrl;
                	shareParam.content = mImageWallData.photoList
                			.get(0).description;
                } catch (Throwable e) {

                }

                shareParam.shareSource = new ShareInfo();
                shareParam.shareSource.scene = mTemplate.scene;
                shareParam.shareSource.subscene = mTemplate.subscene;
                shareParam.shareSource.referScene = mTemplate.referScene;
                shareParam.shareSource.referSubscene = mTemplate.referSubscene;
                shareParam.shareSource.rootScene = mTemplate.rootScene;
                shareParam.shareSource.rootSubscene = mTemplate.rootSubscene;
                shareParam.shareSource.stype = mTemplate.stype;
                // Only a TemplateNews carries a source; other templates, such as a related-image
                // item, leave it unset.
                if(mTemplate instanceof TemplateNews){
                    shareParam.shareSource.source = ((TemplateNews)mTemplate).source;
                }
                shareParam.shareSource.url = shareParam.url;
                
                // scene is "imgdetail" from the title bar or "txdetail" from the comment bar.
                shareParam.scene = scene;

				ShareDialog2.create(NewsImagePage.this, null, shareParam).showWithAnimation();

				
			}
				
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void onThemeChanged(int oldTheme, int newTheme) {
	}

	/**
	 * -1000 marks a top that has not been captured yet. onLocationChange reads each bar's top once
	 * per drag, and onFinishScroll resets both.
	 */
	private int titleTop = -1000;
	private int bottombarTop = -1000;
	int mDownX;
	int mMinimumVelocity;
	int mMaximumVelocity;
	VelocityTracker mVelocityTracker;

	/**
	 * For offset 150, the title moves to its start top minus 150 and the bottom bar to its start
	 * top plus 150, while the background fades.
	 */
	@Override
	public void onLocationChange(int offset, int yv) {
		if (titleTop < 0) {
			titleTop = mTitleBar.getTop();
		}

		setDragFrame(mTitleBar, titleTop, offset, true);

		if (bottombarTop < 0) {
			bottombarTop = mBottomContainer.getTop();
		}

		setDragFrame(mBottomContainer, bottombarTop, offset, false);
		setAlpha(mAlphaBg, offset, yv);
	}

	@Override
	public void onFinishScroll(boolean isDragToBottom) {
		bottombarTop = -1000;
		titleTop = -1000;

		// Ending at the bottom closes the page. Otherwise requestLayout lets the normal layout
		// pass undo the manual layout() moves, and the background returns to full alpha.
		if (isDragToBottom) {
			mAlphaBg.setAlpha(0f);
			finish();
		} else {
			mTitleBar.requestLayout();
			mBottomContainer.requestLayout();
			mH5TipContainer.requestLayout();
			setAlpha(mAlphaBg, 0, 0);
		}
	}

	/**
	 * Moves the view by calling layout directly while keeping its height; the next layout pass
	 * overrides the position.
	 */
	private void setDragFrame(View target, int oritop, int curPos, boolean up) {
		int newtop = (up ? oritop - Math.abs(curPos) : oritop
				+ Math.abs(curPos));
		int newBottom = newtop + target.getHeight();

		target.layout(target.getLeft(), newtop, target.getRight(), newBottom);
	}

	private void setAlpha(View target, int curPos, int yv) {
		// Alpha drops linearly with distance: an offset of 480 on a 1920-pixel screen gives 0.75,
		// and at the full screen height it reaches 0.
		target.setAlpha(1.0f - Math.abs(curPos) * 1.0f / screenHeight);
		
	}

    @Override
    public boolean onLongClick(View v) {
         // The view's tag is used as the image path; a null tag passes a null path to the dialog.
         Object imgPath = v.getTag();
         String path = null;
         if (imgPath !=null) {
             path = imgPath.toString();
        }
         ImageOperationDialog dialog = new ImageOperationDialog(this);
         dialog.setImagePath(path);
         dialog.setReportInfo(sceneCommData);
         dialog.show();
        
        return true;
    }


    /**
     * Adds 10 seconds per 10-second tick, only while resumed, so time spent paused is not counted.
     */
    final void handleTimer(){
		if(sceneCommData!=null&&mActivityStatus==3){
			TimeCalcManager.addSecond(sceneCommData,2, 10);
		}
	}

	/**
	 * Reports a fixed 120 seconds each time the read message fires while the page is resumed and
	 * has a record.
	 */
	final void handleReadTimer(){
		if(sceneCommData!=null&&timeData!=null&&mActivityStatus==3){
			timeData.time = REPORT_INTERVAL_TIME/1000;
			TimeCalcSecManager.addTime(sceneCommData, timeData);
		}
	}

	private final LoopHandler mLoopHandler = new LoopHandler(this);

	private static final int LOOP_MSG_READ = 1;

	/**
	 * Holds the page weakly. Tick 0 reposts itself every 10 seconds until onDestroy clears the
	 * queue, while LOOP_MSG_READ fires once and is only reposted by onResume.
	 */
	private class LoopHandler extends Handler {
		public LoopHandler(NewsImagePage page) {
			mReference = new WeakReference<NewsImagePage>(page);
		}

		private WeakReference<NewsImagePage> mReference;

		@Override
		public void handleMessage(Message msg) {
			NewsImagePage weex = mReference.get();
			if (weex != null) {

				switch (msg.what) {

				case 0:
					handleTimer();
					mLoopHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
					break;
					case LOOP_MSG_READ:
						handleReadTimer();
						break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 点击太快就不能进入
	 */
	final boolean isClickTooFast() {
		// Unlike the share buttons, mLastClick is updated only when the click is accepted; abs
		// covers a stored time that is ahead of the current one.
		long currentTime = SystemClock.uptimeMillis();
		if (Math.abs(currentTime - mLastClick) < mClickInterval) {
			return true;
		}
		mLastClick = currentTime;
		return false;
	}
	
}
