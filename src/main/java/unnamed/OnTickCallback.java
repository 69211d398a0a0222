/*
 * No-argument callback; FollowGuidePopup passes one to its scrolling text's
 * setOnMoveStatusListener.
 */
package unnamed;

//动画的回调
public interface OnTickCallback {

    void onTick();
}
