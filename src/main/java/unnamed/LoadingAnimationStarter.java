/*
 * Puts the loading animation that matches the current theme into the updater's icon, starts it and
 * sets the downloading text. DownloadStatusUpdater.onStart posts this through its Handler.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

/**
 * 加载动画启动器
 */
class LoadingAnimationStarter implements Runnable {
    final DownloadStatusUpdater owner;

    LoadingAnimationStarter(DownloadStatusUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The cast needs both resources to be animation drawables; otherwise a ClassCastException
        // is thrown here.
        AnimationDrawable animationDrawable = (AnimationDrawable) AppContext.context.getResources()
            .getDrawable(ThemeManager.getInstance().isNightMode() ? R.drawable.download_loading_night : R.drawable.download_loading);
        this.owner.iconView.setImageDrawable(animationDrawable);
        animationDrawable.start();
        this.owner.statusText.setText(AppContext.context.getResources().getString(R.string.download_succ_downloading));
    }
}
