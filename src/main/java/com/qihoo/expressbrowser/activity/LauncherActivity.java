/*
 * Entry activity that either shows a one-page guide or forwards straight to BrowserActivity. When
 * AppSettings reports the user agreement as outdated, it shows the guide and stays open. Otherwise
 * it forwards the incoming intent and finishes at once. startBrowser copies the launching intent,
 * adapts it, points it at BrowserActivity and passes along whether the guide was shown.
 */
package com.qihoo.expressbrowser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.GuidePagerAdapter;
import unnamed.LauncherPrivacyClickListener;
import unnamed.ScreenUtils;

public class LauncherActivity extends Activity {
    /**
     * Cleared when the guide is shown. Other classes can also set it through setFirstLaunch.
     */
    private boolean firstLaunch = true;
	private boolean skipGuide = false;

	/**
	 * Sent to BrowserActivity as showGuideBefore. It is true only when onCreate took the guide
	 * branch.
	 */
	private boolean showGuide = false;

    public static void launchBrowser(LauncherActivity activity) {
        activity.startBrowser();
    }

    /**
     * Returns the value it stored, so the call can be used inside an expression.
     */
    public static boolean setFirstLaunch(LauncherActivity activity, boolean value) {
        activity.firstLaunch = value;
        return value;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings appSettings = AppSettings.getInstance();
        // An outdated user agreement shows the guide page before the browser starts
        if (appSettings.isUserAgreementOutdated()) {
            firstLaunch = false;
        	showGuide = true;
            setContentView(R.layout.layout_7f040009);
            showGuidePages();
        } else {
            // In the no-guide path the launcher finishes right after starting the browser, so it
            // leaves no screen of its own behind.
            startBrowser();
            finish();
        }
    }


    @SuppressLint("InlinedApi")
	private void startBrowser() {
        // A plain launcher tap on an activity that is not the task root returns early unless the
        // intent carries a key_message extra. In that case a launcher tap into an existing task
        // starts nothing new.
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            Object message = getIntent().getSerializableExtra("key_message");
            if (!isTaskRoot() && message == null)
                return;
        }

        final int browserFlags = Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // The browser works on a copy of the incoming intent, so its data, extras and action carry
        // over to BrowserActivity.
        Intent intent = new Intent(getIntent());
        Uri uri = intent.getData();
        // Read permission is granted for content URIs so the receiving activity can open the data.
        if (uri != null && "content".equals(uri.getScheme())) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A PROCESS_TEXT request becomes a web search. The selected text becomes the query (empty
        // if missing), the referrer is passed as a string when known, and text_selection marks
        // where the request came from.
        if (Intent.ACTION_PROCESS_TEXT.equals(intent.getAction())) {
            CharSequence text = intent
                    .getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            String processedText = text != null ? text.toString() : "";
            intent.setAction(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, processedText);
            Uri referrer = getReferrer();
            if (referrer != null) {
                String referrerString = referrer.toString();
                if (referrerString == null) {
                    referrerString = "";
                }
                intent.putExtra(Intent.EXTRA_REFERRER, referrerString);
            }
            intent.putExtra("text_selection", true);
        }
        // The copied intent is retargeted at BrowserActivity in this app's own package, whatever
        // component it named before.
        intent.setClassName(getApplicationContext().getPackageName(),
                BrowserActivity.class.getName());
        // The new-task and clear-top flags are added only below Android N. From N on, the intent
        // keeps only the flags copied from the incoming one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
          intent.addFlags(browserFlags);
        }
        intent.putExtra("showGuideBefore", showGuide);
        startActivity(intent);
        

    }
    
    
    /**
     * Builds the guide as a single full-screen page with a background and a privacy image anchored
     * bottom-centre; tapping the image runs LauncherPrivacyClickListener. Landscape tablets get
     * the other background and a 70dp bottom margin instead of 50dp. At density 2.0, for example,
     * that is 140 pixels instead of 100.
     */
    private void showGuidePages() {
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        RelativeLayout firstPage = new RelativeLayout(this);
        firstPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        		ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView privacyImage = new ImageView(this);
        RelativeLayout.LayoutParams paramsPrivacy = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsPrivacy.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsPrivacy.addRule(RelativeLayout.CENTER_HORIZONTAL);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && ScreenUtils.isTablet()) {
            firstPage.setBackground(getResources().getDrawable(R.drawable.drawable_7f02022f));
            paramsPrivacy.bottomMargin = (int)(70 * ScreenUtils.getDensity());
        } else {
            firstPage.setBackground(getResources().getDrawable(R.drawable.drawable_7f02022e));
            paramsPrivacy.bottomMargin = (int)(50 * ScreenUtils.getDensity());
        }
        privacyImage.setImageResource(R.drawable.drawable_7f020613);

        RelativeLayout.LayoutParams flagPrivacy = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        flagPrivacy.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flagPrivacy.addRule(RelativeLayout.CENTER_HORIZONTAL);
 
        firstPage.addView(privacyImage, paramsPrivacy);
        List<View> pages = new ArrayList<View>();
        pages.add(firstPage);
        pager.setAdapter(new GuidePagerAdapter(this, pages));
        privacyImage.setOnClickListener(new LauncherPrivacyClickListener(this));
    }


}
