// Stand-in for com.qihoo360.torch.player.ITorchPlayer: the Torch ad SDK's video ad player.
package com.qihoo360.torch.player;

import android.view.View;

public interface ITorchPlayer {
    int getStatus();

    View getUI();

    void setCallback(ITorchPlayerCallback callback);

    void setOnClickListener(ITorchPlayerClickListener listener);

    void setSound(boolean on);

    void destroy();
}
