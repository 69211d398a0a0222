/*
 * Runs the launch screen. It flags one screen size as low resolution, starts an asynchronous
 * config task, and wires up the ad image, the enter button, the agreement link and the
 * experience-plan check box. When the take-in panel is hidden, onResume shows the splash image if
 * one loads and posts a JumpTask on the image after a delay; tapping the image cancels that task
 * and opens the browser directly. When the panel is visible, the user enters through the enter
 * button, which marks the splash as seen. openBrowser forwards the launching intent to
 * BrowserActivity and finishes this screen.
 */
package com.qihoo.expressbrowser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;

import unnamed.AppConfig;
import unnamed.BrowserApp;
import unnamed.BrowserSettings;
import unnamed.ConfigTask;
import unnamed.DeviceUtils;
import unnamed.JumpTask;
import unnamed.LaunchRouter;
import unnamed.Logger;
import unnamed.SplashConfig;
import unnamed.SplashImages;
import unnamed.StatisticsManager;

/**
 * 启动页，主要有大广告，广告文字，和进入程序
 * 
 */
public class SplashActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	/**
	 * 广告图片
	 */
	private ImageView	splashImage;

	/**
	 * 进入用户体验设计计划
	 */
	private TextView	agreeLink;
	/**
	 * 进入察看应用
	 */
	private Button		ensureButton;

	/**
	 * 是否接受用户体验计划
	 */
	private CheckBox	checkBox;

	/**
	 * 跳转任务
	 */
	private JumpTask	jumpTask;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DeviceUtils.applyStatusBarPadding(getWindow().getDecorView());

		// 640x960 且密度为 2 时，将 AppConfig.lowResDevice 设为 true
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The match must be exact, and the flag is only ever set to true here, never cleared.
		if (width == 640 && height == 960 && BrowserApp.density == 2)
		{
			AppConfig.lowResDevice = true;
		}

		startConfigTask();

		setContentView(R.layout.splash_layout);

		splashImage = (ImageView) findViewById(R.id.splash_img);
		splashImage.setOnClickListener(this);
		ensureButton = (Button) findViewById(R.id.ensure);
		ensureButton.setOnClickListener(this);
		agreeLink = (TextView) findViewById(R.id.see_agree);
		agreeLink.setOnClickListener(this);

		checkBox = (CheckBox) findViewById(R.id.checked);
		checkBox.setOnCheckedChangeListener(this);

		// The experience plan is switched on at each creation; onResume then copies the setting
		// into the check box.
		BrowserSettings.getInstance().setUserExperience(true);
		findViewById(R.id.take_in_container).setVisibility(
				SplashConfig.getInstance().isTakeInVisible() ? View.VISIBLE : View.GONE);

	}

	/***
	 * 获取广告的时间，最长 3000 毫秒
	 */
	private long getSplashDelay()
	{
		long time = 3000;
		try
		{
			// The configured value is seconds as text: "0.5" gives 500 ms and "5" gives 5000,
			// capped to 3000. A value that fails to parse, including null, throws and gives 600
			// ms.
			time = (long) (Float.parseFloat(SplashConfig.getInstance().getSplashDelayString()) * 1000);
			time = time > 3000 ? 3000 : time;
		} catch (Exception e)
		{
			// 如果出现异常，那么使用默认的广告耗时
			time = 600;
		}
		return time;
	}

	/**
	 * 启动异步配置任务
	 */
	private void startConfigTask()
	{
		ConfigTask task = new ConfigTask(this);
		task.execute();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	private void handleLaunchIntent()
	{
		LaunchRouter.handleIntent(this, getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// Search is consumed on both key down and key up, so neither event reaches default
			// handling.
			case KeyEvent.KEYCODE_SEARCH:
				return true;

			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_SEARCH:
				return true;

			default:
				return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.see_agree:
				openUserExperience();
				break;

			case R.id.ensure:
				// Records that the splash was seen before leaving through the enter button.
				SplashConfig.getInstance().markSplashSeen();
				openBrowser();
				break;

			case R.id.splash_img:
				// The tap takes over the jump only when removeCallbacks returns true, so the
				// browser is not also started by the delayed task; with no scheduled task the tap
				// is ignored.
				if (jumpTask != null && splashImage.removeCallbacks(jumpTask))
				{
					openBrowser();
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Keeps the setting in step with the box, including the setChecked call made in onResume.
		BrowserSettings.getInstance().setUserExperience(isChecked);
	}

	/**
	 * 打开浏览器
	 */
	private void openBrowser()
	{
		// Hands the splash intent's link and extras on, as JumpTask does.
		Intent intent = new Intent(getIntent()).setClass(this, BrowserActivity.class);
		startActivity(intent);
		// Applies the open animation, then finish() takes the splash off the back stack.
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
		finish();
	}

	/**
	 * 打开用户体验界面
	 */
	private void openUserExperience()
	{
		Intent intent = new Intent(this, UserExpPreferenceActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	/**
	 * 显示广告图片（若有），延时后进入浏览器
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		StatisticsManager.getInstance().onResume(this);
		// The jump is scheduled only when the take-in panel is hidden; otherwise the enter button
		// is the only way in.
		if (splashImage != null && !SplashConfig.getInstance().isTakeInVisible())
		{
			// Stays at 600 ms unless a bitmap actually loads; an available source that yields a
			// null bitmap keeps 600 ms and leaves the text view as it was.
			long splashTime = 600;
			// 判断是否有资源
			if (SplashImages.isAvailable())
			{
				Bitmap bitmap = SplashImages.load(this, SplashConfig.getInstance().getSplashImagePath());
				Logger.d("SplashActivity", "splashTime = " + splashTime);
				if (bitmap != null)
				{
					findViewById(R.id.word).setVisibility(View.GONE);
					splashTime = getSplashDelay();
					splashImage.setImageBitmap(bitmap);
				}
			} else
			{
				findViewById(R.id.word).setVisibility(View.VISIBLE);
			}
			// 延时跳转
			jumpTask = new JumpTask(this);
			// Posting on the image view lets its removeCallbacks in onClick cancel this task.
			splashImage.postDelayed(jumpTask, splashTime);
		}
		if (checkBox != null)
		{
			// Shows the stored setting; this triggers onCheckedChanged, which writes the same
			// value back.
			checkBox.setChecked(BrowserSettings.getInstance().isUserExperience());
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		StatisticsManager.getInstance().onPause(this);
	}

}
