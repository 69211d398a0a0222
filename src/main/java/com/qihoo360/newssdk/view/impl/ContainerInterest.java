/*
 * Shows an interest-subscription entry as a card with a title, a subtitle and an image. Tapping
 * the card reports the click and opens InterestSubscribeActivity. refresh binds the item into
 * mTemplateNews and attaches the click handler to the container itself. The ignore callback and
 * onClick are empty, so taps are handled only by that handler, which uses the isClickTooFast
 * throttle.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdk.page.InterestSubscribeActivity;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import java.util.List;

import unnamed.DrawableResources2;
import unnamed.LayoutIds2;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;

public class ContainerInterest extends ContainerBase
    implements View.OnClickListener, AlertIgnorePopupWindow.IgnoreListener {
  private static final String TAG = "ContainerInterest";

  private ImageView mImage;
  private TextView mTitle;
  private TextView mSubTitle;

  /**
   * Package-private and left unset until refresh receives a TemplateNews.
   */
  TemplateNews mTemplateNews;
  private long mLastClick;
  private long mClickInterval = 500;

  public ContainerInterest(Context context, TemplateBase template) {
    super(context, template);
  }

  public ContainerInterest(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ContainerInterest(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void initView(TemplateBase template) {
    inflate(getContext(), LayoutIds2.newssdk_container_interest, this);
    mImage = (ImageView) findViewById(ResourceIds3.interest_image);
    mTitle = (TextView) findViewById(ResourceIds3.interest_title);
    mSubTitle = (TextView) findViewById(ResourceIds3.interest_sub_title);
  }

  @Override
  public void updateView(TemplateBase template) {
    // Identity check, so rebinding the same template object does nothing.
    if (template != mTemplateNews) {
      refresh(template);
    }
  }

  @Override
  protected boolean needViewStatusSync() {
    return false;
  }

  @Override
  public void refresh(TemplateBase news) {
    // The card is made visible before the thread check. The template is also stored before that
    // check, so a call from a background thread keeps the new item and then throws.
    if (news == null || !(news instanceof TemplateNews)) return;
    setVisibility(View.VISIBLE);
    mTemplateNews = (TemplateNews) news;
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new RuntimeException("must called in Main thread");
    }
    if (mTemplateNews != null) {
      //标题
      if (!TextUtils.isEmpty(mTemplateNews.t)) {
        mTitle.setText(mTemplateNews.t);
      } else {
        // Empty values clear the text so a reused card does not show the previous item's title or
        // subtitle.
        mTitle.setText("");
      }
      //副标题
      if (!TextUtils.isEmpty(mTemplateNews.subtitle)) {
        mSubTitle.setText(mTemplateNews.subtitle);
      } else {
        mSubTitle.setText("");
      }
      // The card background drawable is set first as a base image, then updateImage loads the
      // item's own image over it.
      mImage.setImageDrawable(getResources().getDrawable(
          DrawableResources2.newssdk_interest_card_bg));
      ContainerNewsUtil.updateImage(mTemplateNews, getContext(), mImage);
      // A new listener replaces the previous one on every refresh. It reads mTemplateNews when
      // clicked, so it always reports the item bound most recently.
      setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          if (!isClickTooFast()) {
            ReportManager2.reportNewsClickInternal(getContext(), mTemplateNews, "");
            Intent intent = new Intent(getContext(), InterestSubscribeActivity.class);
            getContext().startActivity(intent);
          }
        }
      });
      updateThemeColor();
    }
  }

  @Override
  public TemplateBase getTemplate() {
    return mTemplateNews;
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void onIgnoreClick(List<String> spareKey) {

  }

  private void updateThemeColor() {
  }

  @Override
  public void onThemeChanged() {
    updateThemeColor();
  }

  @Override
  public void onImageEnableChange(boolean imageEnable) {
    // Reloads the image whenever image display is switched on or off.
    ContainerNewsUtil.updateImage(mTemplateNews, getContext(), mImage);
  }

  /**
   * Same throttle as other cards: a click less than 500 ms after the last accepted one is rejected
   * and does not reset the timer.
   */
  final boolean isClickTooFast() {
    long clickTime = SystemClock.uptimeMillis();
    boolean result = (Math.abs(clickTime - mLastClick) < mClickInterval);
    if (!result) {
      mLastClick = clickTime;
    }
    return result;
  }

}
