/*
 * Full-screen viewer for the image path given in the "path" extra, with a bottom bar holding back
 * and download buttons. onCreate finishes at once when the path is empty; otherwise it decodes the
 * file, shows it and wires the bar. Every touch passes through dispatchTouchEvent. Touches on the
 * bar restart its 6-second auto-hide and are kept from the gesture detector, while other touches
 * reach BarGestureListener. toggleBottomBar, showBottomBar and hideBottomBar animate the bar and
 * keep at most one pending hide runnable on the handler.
 */
package com.qihoo.weibo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.qihoo.expressbrowser.R;

import java.io.File;

import unnamed.Logger;
import unnamed.BitmapLoader;
import unnamed.HideBarRunnable;
import unnamed.BarGestureListener;
import unnamed.BarClickListener;
import unnamed.BarAnimationListener;

@SuppressWarnings("deprecation")
public class ViewerImageActivity extends Activity {

    /**
     * Computed once when the class loads, from the external storage root; readerDir and imagesDir
     * nest under it.
     */
    private static final String baseDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/qihoo_browser/"; // 主目录
    private static final String readerDir = baseDir + "reader/"; // Reader所有目录
    private static final String imagesDir = readerDir + "images/";

    private View bottomBar = null;
    private String imagePath = null;
    private boolean isTouching = false;
    /**
     * -1 means the bar's top has not been measured yet; it is read on the first touch while the
     * bar is visible.
     */
    private int barTop = -1;
    /**
     * Created during construction, so its posts run on the thread that builds the activity.
     */
    Handler handler = new Handler();
    Runnable hideBarRunnable = new HideBarRunnable(this);
    private GestureDetector gestureDetector = null;
    private OnClickListener clickListener = new BarClickListener(this);

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, new BarGestureListener(this));
        String image = getIntent().getStringExtra("path");
        imagePath = image;
        // Without a path the layout is never set and the bottom bar is never bound.
        if (TextUtils.isEmpty(imagePath)) {
            Logger.debug("ViewerImageActivity", "-------pic path is empty!");
            finish();
        } else {
            Logger.debug("ViewerImageActivity", "------------path:" + imagePath);
            setContentView(R.layout.weibo_view_image);

            ImageView iv = (ImageView) findViewById(R.id.snap_image);
            File file = new File(imagePath);
            if (file.exists()) {
                Bitmap thumbnail = BitmapLoader.load(imagePath);
                if (thumbnail != null) {
					boolean globalLarge = false;
					// A bitmap over 2048 pixels on either side, e.g. 3000x1000, is flagged, and
					// above Honeycomb the view then draws through a software layer.
					if(thumbnail.getWidth() > 2048 || thumbnail.getHeight() > 2048) {
						globalLarge = true;
					}
					if(globalLarge && Build.VERSION.SDK_INT >Build.VERSION_CODES.HONEYCOMB) {
						iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}
					iv.setImageBitmap(thumbnail);
					Logger.debug("info", "------set bitmap");
				}
            } else {
            	Logger.debug("info", "------file is not exist");
            }
           
            initBottomBar();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                // Read lazily because the bar has no laid-out position yet during onCreate.
                if (barTop < 0)
                    barTop = bottomBar.getTop();
                int y = (int) ev.getY();
                // A touch at or below the bar's top counts as a bar touch: it pushes the auto-hide
                // back to 6000 ms from now.
                if (y >= barTop) {
                    isTouching = true;
                    handler.removeCallbacks(hideBarRunnable);
                    handler.postDelayed(hideBarRunnable, 6 * 1000);
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            isTouching = false;
        }
        // While a bar touch is in progress the detector never sees the events, so tapping a bar
        // button cannot also toggle the bar.
        if (!isTouching)
            gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void initBottomBar() {
        bottomBar = findViewById(R.id.rd_image_gallary_bottom_bar);
        bottomBar.findViewById(R.id.menu_back).setOnClickListener(clickListener);
        bottomBar.findViewById(R.id.menu_download_btn).setOnClickListener(clickListener); 
    }

    /**
     * Creates the folder on first use; the returned path ends with "/" so file names can be
     * appended.
     */
    public String getDownloadDir() {
        String downloadPath = imagesDir + "qihoo_reader_download/";
        File downloadDirFile = new File(downloadPath);
        if (!downloadDirFile.exists()) {
            downloadDirFile.mkdirs();
        }
        return downloadPath;
    }

    private void toggleBottomBar() {
        // Cancels any pending hide first, so only one timer is ever queued.
        handler.removeCallbacks(hideBarRunnable);
        if (bottomBar.getVisibility() == View.VISIBLE) {
            hideBottomBar();
        } else {
            showBottomBar();
            handler.postDelayed(hideBarRunnable, 6 * 1000);
        }
    }

    private void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);

        AnimationSet aniSet = new AnimationSet(true);
        // Slides from one bar height below its place up to its place, with a fade-in, over 200 ms.
        TranslateAnimation transAni = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        aniSet.addAnimation(transAni);
        aniSet.addAnimation(alpha);
        aniSet.setDuration(200);
        aniSet.setInterpolator(new DecelerateInterpolator());
        bottomBar.startAnimation(aniSet);
    }

    private void hideBottomBar() {
        AnimationSet aniSet = new AnimationSet(true);
        TranslateAnimation transAni = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        aniSet.addAnimation(transAni);
        aniSet.addAnimation(alpha);
        aniSet.setDuration(200);
        aniSet.setInterpolator(new AccelerateInterpolator());
        // The listener receives the animation's events, since the bar is otherwise left marked
        // visible.
        aniSet.setAnimationListener(new BarAnimationListener(this));
        bottomBar.startAnimation(aniSet);
    }

}
