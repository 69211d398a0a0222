/*
 * Shows the page-flip settings screen: a master switch and, under it, a container with two check
 * rows that hold the fast-page and voice-switch flags of AppSettings. initViews reads both flags
 * once to set the rows, and the master switch starts checked when either flag is on. Each row
 * click flips one flag through onClick, while the master switch reports through accept. Turning it
 * on enables fast-page and fades the container in; turning it off clears both flags and fades the
 * container out before hiding it. The two layout animation controllers are built once in initViews
 * and swapped onto the container on each toggle.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.CheckBoxHookPreference;
import com.qihoo.expressbrowser.settings.CheckBoxPreference;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.BooleanCallback;

public class SettingFlipModeActivity extends BaseActivity2
        implements BooleanCallback, View.OnClickListener {
    private static final String TAG = SettingFlipModeActivity.class.getName();

    private CheckBoxPreference flipModePreference;
    private CheckBoxHookPreference flipBackPreference;
    private CheckBoxHookPreference flipAutoPreference;

    private AppSettings settings;
    private LinearLayout flipContainer;

    private Animation showAnimation;
    private Animation hideAnimation;

    private LayoutAnimationController showLayoutAnimation;
    private LayoutAnimationController hideLayoutAnimation;
    /**
     * Fade length in milliseconds for each child of the container, shared by the show and hide
     * animations.
     */
    private final int animationDuration = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_flip_mode);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        findViewById(R.id.customTitleBackButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_main)).setText(getResources().getString(R.string.setting_title_aera_flip));
        settings = AppSettings.getInstance();

        flipContainer = (LinearLayout) findViewById(R.id.ll_flip_container);

        flipModePreference = (CheckBoxPreference) findViewById(R.id.flip_mode);
        flipModePreference.setTitle(R.string.setting_title_aera_flip);
        // The master switch is derived, not stored: it is on when either child flag is on, so
        // fast-page off with voice-switch on still gives a checked master switch.
        boolean checked = false;
        if (settings.isFastPage() || settings.isVoiceSwitch()) {
            checked = true;
        }
        flipModePreference.setOriginalChecked(checked);
        flipModePreference.setOnCheckBoxPreferenceSpecailListener(this);
        flipModePreference.setDividerVisible(false);

        // INVISIBLE rather than GONE keeps the container's space in the layout, so showing it
        // later does not move the views below it.
        if (checked) {
            flipContainer.setVisibility(View.VISIBLE);
        } else {
            flipContainer.setVisibility(View.INVISIBLE);
        }

        flipBackPreference = (CheckBoxHookPreference) findViewById(R.id.pref_flip_back_tip);
        flipBackPreference.setTitle(R.string.setting_flip_back_tip);
        flipBackPreference.setOriginalChecked(settings.isFastPage());
        flipBackPreference.setOnClickListener(this);
        flipBackPreference.setDividerVisible(true);

        flipAutoPreference = (CheckBoxHookPreference) findViewById(R.id.pref_auto_flip);
        flipAutoPreference.setTitle(R.string.settings_auto_flip);
        flipAutoPreference.setOriginalChecked(settings.isVoiceSwitch());
        flipAutoPreference.setOnClickListener(this);
        flipAutoPreference.setDividerVisible(true);

        // Fill-after holds each child at full alpha once the fade-in ends.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(animationDuration);
        showAnimation.setFillAfter(true);

        // With fillAfter, the hidden container stays transparent after the fade until it is made
        // invisible.
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(animationDuration);
        hideAnimation.setFillAfter(true);

        showLayoutAnimation = new LayoutAnimationController(showAnimation);
        // The delay is a fraction of the child animation's duration, so with 100 ms fades each row
        // starts 10 ms after the one before it.
        showLayoutAnimation.setDelay(0.1f);
        showLayoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);

        hideLayoutAnimation = new LayoutAnimationController(hideAnimation);
        hideLayoutAnimation.setDelay(0.1f);
        // Reverse order fades the last row out first, the opposite of the top-down fade-in.
        hideLayoutAnimation.setOrder(LayoutAnimationController.ORDER_REVERSE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.customTitleBackButton) {
            finish();
        } else if (id == R.id.pref_flip_back_tip) {
            // The row's selected state is taken as its current value, and the click stores the
            // opposite both in the row and in the fast-page flag.
            boolean checked = flipBackPreference.isSelected();
            flipBackPreference.setChecked(!checked);
            settings.setFastPage(!checked);
        } else if (id == R.id.pref_auto_flip) {
            boolean checked = flipAutoPreference.isSelected();
            flipAutoPreference.setChecked(!checked);
            settings.setVoiceSwitch(!checked);
        }
    }

    @Override
    public boolean accept(boolean checked) {
        // The container is made visible before its layout animation starts so the children can be
        // seen fading in; only fast-page is turned on, and voice-switch keeps its stored value.
        if (checked) {
            flipContainer.setVisibility(View.VISIBLE);
            flipContainer.setLayoutAnimation(showLayoutAnimation);
            flipContainer.startLayoutAnimation();
            settings.setFastPage(true);
            flipBackPreference.setChecked(true);
        } else {
            // Both flags are cleared and both rows are reset through setOriginalChecked, so the
            // next turn-on starts with fast-page alone.
            settings.setFastPage(false);
            settings.setVoiceSwitch(false);
            flipBackPreference.setOriginalChecked(false);
            flipAutoPreference.setOriginalChecked(false);

            flipContainer.setLayoutAnimation(hideLayoutAnimation);
            // Each turn-off installs a new listener in place of the previous one, and the
            // container is made invisible only when the fade ends.
            flipContainer.setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hide the rows once the fade-out has finished, unless a show has started since.
                    if (flipContainer.getLayoutAnimation() == hideLayoutAnimation) {
                        flipContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            flipContainer.startLayoutAnimation();
        }
        return false;
    }
}
