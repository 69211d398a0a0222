/*
 * An end-of-video overlay that offers replay plus either a download button or a web button, and
 * passes taps on to an ActionCallback5. The child buttons are looked up and wired only in
 * onFinishInflate, so an instance has to come from layout inflation, as createFromLayout does,
 * before the other methods can use them. Taps map as follows: replay calls onDisplay, download
 * calls onDismiss and web calls onAction.
 */
package com.qihoo360.newssdkad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ViewResourceIds;
import unnamed.LayoutIds;
import unnamed.ActionCallback5;

public class PlayEndView extends FrameLayout implements View.OnClickListener
{
	private TextView downloadBtn;

	private View replayBtn, webBtn;
	
	private ActionCallback5 uiClickListener;
	
	/**
	 * 创建对象,请务必使用这个
	 */
	public static PlayEndView createFromLayout(Context con)
	{
		return (PlayEndView) View.inflate(con, LayoutIds.adsdk_video_playend,null);
	}

	public PlayEndView(Context context)
	{
		super(context);
	}

	public PlayEndView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setDownload(boolean isDownload){
		// Replay is visible in both modes; download and web are mutually exclusive.
		if(isDownload){
			replayBtn.setVisibility(View.VISIBLE);
			downloadBtn.setVisibility(View.VISIBLE);
			webBtn.setVisibility(View.GONE);
		}else{
			replayBtn.setVisibility(View.VISIBLE);
			downloadBtn.setVisibility(View.GONE);
			webBtn.setVisibility(View.VISIBLE);
		}
	}
	
	public View getDownloadBtn() {
	    return downloadBtn;
	}
	public View getWebBtn() {
	    return webBtn;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initViews();
	}
	
	private void initViews()
	{
		replayBtn = findViewById(ViewResourceIds.playend_replay);
		downloadBtn = (TextView) findViewById(ViewResourceIds.playend_download);
		webBtn = findViewById(ViewResourceIds.playend_web);
		
		replayBtn.setOnClickListener(this);
		downloadBtn.setOnClickListener(this);
		webBtn.setOnClickListener(this);
		
		// The root also listens for clicks, so taps on the background are consumed, but they match
		// no button and fire no callback.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Without a listener, every tap is swallowed silently.
		if(uiClickListener != null){
			if(v == replayBtn){
				uiClickListener.onDisplay();
			}else if(v == downloadBtn){
				uiClickListener.onDismiss();
			}else if(v == webBtn){
				uiClickListener.onAction();
			}
		}
	}
	
	public void setDownloadText(String text){
		// A null or empty text keeps the label the button already has.
		if(!TextUtils.isEmpty(text)){
			downloadBtn.setText(text);
		}
	}
	
	public void setUiClickLitener(ActionCallback5 uiclicklitener){
		uiClickListener = uiclicklitener;
	}

}
