// Stand-in for com.qihoo360.torch.player.ITorchPlayerCallback: hears a video ad play.
package com.qihoo360.torch.player;

public interface ITorchPlayerCallback {
    void onBufferReady(int videoDuration);

    void onVideoPlayed();

    void onVideoPaused(int progress);

    void onVideoContinue(int progress);

    void onVideoStopped(int progress);

    void onVideoCompleted();
}
