/*
 * Popup that renders a quote image from the share data's title and content and shows it as a
 * preview above a panel of share buttons. On prepareShare, it writes a cut version to a PNG file
 * and stores that path in the share data. The constructor stores the activity, share data and
 * subdirectory before initViews, because building the image and applying the theme read them.
 * setFullScreen(true) runs the slide-in through PopupSlideUpdateListener, which reads
 * screenshotView and cutViewLayout directly.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.support.share.ShareTextImageView;
import com.qihoo360.newssdk.view.utils.MovementInterpolator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class TextSharePopup extends SharePopupWindow2 implements View.OnClickListener {
	/**
	 * Package access so PopupSlideUpdateListener can fade it.
	 */
	ShareTextImageView screenshotView;
	/**
	 * Package access so PopupSlideUpdateListener can slide it by its own height.
	 */
	LinearLayout cutViewLayout;
	private TextView cutCancelView;
	private TextView saveLocalView;
	private TextView cutTitleView;
	private View contentView;
	/**
	 * The full rendered quote image: it is the preview, and prepareShare cuts its shared image
	 * from it.
	 */
	private Bitmap shareBitmap;
	/**
	 * Set by prepareShare as soon as the file is created, before any data is written to it.
	 */
	private File imageFile;
	private String imagePath;
	/**
	 * Optional label. When it is null or empty, the image's second text argument is empty.
	 */
	private String subDirectory;
	private int sideMargin;
	private int bottomMargin;

	public TextSharePopup(Activity activity, ShareData2 shareData, String sub) {
		super(activity);
		this.shareData = shareData;
		this.activity = activity;
		this.subDirectory = sub;
		initViews();
	}

	private void initViews() {
		this.setBackgroundDrawable(new BitmapDrawable());
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contentView = inflater.inflate(LayoutIds2.newssdk_text_share_pop,
				null);
		setContentView(contentView);

		// The popup spans the full width, takes the height of its content, and is focusable so it
		// receives input.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		sideMargin = DensityUtils.dip2px(activity, 74.f);
		bottomMargin = DensityUtils.dip2px(activity, 22.f);
		
		this.contentView = contentView.findViewById(ResourceIds3.share_content);

		cutViewLayout = (LinearLayout)contentView.findViewById(ResourceIds3.share_cut_view);

		// These share-button fields are inherited, not declared here, so initViews must run before
		// any code that uses them.
		wechatTimelineView = (TextView) contentView
				.findViewById(ResourceIds3.share_weixin);
		wechatFriendsView = (TextView) contentView
				.findViewById(ResourceIds3.share_pengyouquan);
		weiboView = (TextView) contentView
				.findViewById(ResourceIds3.share_sina_weibo);
		qzoneView = (TextView) contentView
				.findViewById(ResourceIds3.share_qq_zone);
		qqFriendsView = (TextView) contentView
				.findViewById(ResourceIds3.share_qq_friends);
		saveLocalView = (TextView) contentView
				.findViewById(ResourceIds3.share_save_local);
		cutCancelView = (TextView) contentView
				.findViewById(ResourceIds3.share_cut_cancel);
		
		screenshotView = (ShareTextImageView)contentView.findViewById(ResourceIds3.screenshot_webview_text);
		cutTitleView = (TextView)contentView.findViewById(ResourceIds3.share_cut_title);
		
		wechatTimelineView.setOnClickListener(this);
		wechatFriendsView.setOnClickListener(this);
		weiboView.setOnClickListener(this);
		qzoneView.setOnClickListener(this);
		qqFriendsView.setOnClickListener(this);
		saveLocalView.setOnClickListener(this);
		// Cancel only dismisses the popup; every other button is routed to this class's onClick.
		cutCancelView.setOnClickListener(new PopupDismissListener4(this));
		
		// Example: with subDirectory "abc", the second argument becomes "abc/" followed by today's
		// date in the pattern above; with null or empty it is "".
		String date = DateFormatUtil.format(System.currentTimeMillis(),"yyyy年M月d日");
		shareBitmap = ShareImageRenderer.renderQuoteImage(activity, shareData.title, TextUtils.isEmpty(subDirectory) ? "" : subDirectory+"/"+date, shareData.content);
		
		screenshotView.setImageBitmap(shareBitmap);
		
		// Colours are applied only after every view lookup, since updatePosition touches all of
		// these views.
		updatePosition();
		shareToWeixin();
		hideQqButtons();
	}

	@Override
	public void prepareShare() {
		// A null cut image skips saving and leaves localImagePath as it was.
		Bitmap cutBitmap = ShareImageRenderer.renderCutImage(activity, shareBitmap);
		if(null != cutBitmap){

			try {
				// 保存到本地文件
				String dir = null;
				// Directory choice: the login provider's url if it names an existing path, else
				// the cache directory, else the app's files directory.
				if(SdkParams.getLoginProvider() != null){
					dir = SdkParams.getLoginProvider().getUrl();
				}
				if(dir == null || !new File(dir).exists()){
					dir = BitmapUtil2.getCacheDirPath();
				}
				if(dir == null){
					dir = activity.getFilesDir().getAbsolutePath();
				}
				// createTempFile adds random characters to the timestamped prefix, which keeps
				// names distinct; deleteOnExit marks the file for removal when the VM exits.
				imageFile = File.createTempFile("text_share_" + System.currentTimeMillis(), ".png", new File(dir));
				imagePath = imageFile.getAbsolutePath();
				imageFile.deleteOnExit();
	
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 0 does not change the output.
				cutBitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
				byte[] bitmapData = bytes.toByteArray();
	
				FileOutputStream fos = new FileOutputStream(imageFile);
				// The finally block closes the stream even if write or flush throws.
				try {
					fos.write(bitmapData);
					fos.flush();
				} finally {
					fos.close();
				}
	
				// Reached only after a full write; any exception skips this step and just prints
				// the stack trace.
				shareData.localImagePath = imagePath;
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void setFullScreen(boolean isFullScreen) {
		// Only true starts the slide-in, which runs the value from 1 to 0 over 400 ms; false has
		// no effect.
		if (isFullScreen) {
			ValueAnimator anim = ValueAnimator.ofFloat(1.f, 0.f);
			anim.setDuration(400L);
			anim.setInterpolator(new MovementInterpolator(0.75f));
			anim.addUpdateListener(new PopupSlideUpdateListener(this));
			anim.start();
		}
	}
	
	/**
	 * 根据日间/夜间主题设置背景与文字颜色
	 */
	public void updatePosition(){
		// Night mode is decided from the share source's scene and subscene.
		boolean isnight = ThemeManager2.isNightTheme(shareData.shareSource.scene, shareData.shareSource.subscene);
		cutViewLayout.setBackgroundResource(isnight ? DrawableResources2.newssdk_common_dialog_shape_night : DrawableResources2.newssdk_common_dialog_shape);
		
		contentView.setBackgroundColor(Color.parseColor(isnight ? "#9b000000" : "#77000000"));
		
		// Each branch sets every colour and alpha, so calling this again after a theme switch
		// fully replaces the earlier look. Night dims the share buttons to 0.4 opacity.
		if(isnight){
			cutCancelView.setTextColor(this.activity.getResources().getColor(ColorResIds.g3_n));
			wechatTimelineView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
			wechatFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
			weiboView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
			qzoneView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
			qqFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
			saveLocalView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
			cutTitleView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_n));
			wechatTimelineView.setAlpha(0.4f);
			wechatFriendsView.setAlpha(0.4f);
			weiboView.setAlpha(0.4f);
			qzoneView.setAlpha(0.4f);
			qqFriendsView.setAlpha(0.4f);
			saveLocalView.setAlpha(0.4f);
		}else{
			cutCancelView.setTextColor(this.activity.getResources().getColor(ColorResIds.g3_d));
			cutTitleView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
			wechatTimelineView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
			wechatFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
			weiboView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
			qzoneView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
			qqFriendsView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
			saveLocalView.setTextColor(this.activity.getResources().getColor(ColorResIds.g1_d));
			wechatTimelineView.setAlpha(1f);
			wechatFriendsView.setAlpha(1f);
			weiboView.setAlpha(1f);
			qzoneView.setAlpha(1f);
			qqFriendsView.setAlpha(1f);
			saveLocalView.setAlpha(1f);
		}
	}
	
	/**
	 * Shows saveLocalView and removes qqFriendsView from the layout.
	 */
	public void reportExposure(){
		 saveLocalView.setVisibility(View.VISIBLE);
		 qqFriendsView.setVisibility(View.GONE);
	}
}
