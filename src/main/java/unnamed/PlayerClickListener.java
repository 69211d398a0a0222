/*
 * Taps on the player view become ad clicks only while the player reports isAdClickEnabled;
 * otherwise the tap is only logged.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.gdtapi.view.ContainerGdtApi6004;

// 播放器的点击监听器。
public class PlayerClickListener implements View.OnClickListener {

    final ContainerGdtApi6004 container;

    public PlayerClickListener(ContainerGdtApi6004 container){
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        AdLog.printError("ContainerGdtApi6004", "ContainerGdtApi6004 " + "onClick mPlayer");
        if (container.mPlayer.isAdClickEnabled())
            container.clickAction(view);
    }
}
