/*
 * Closes the channel editor when a drag scroll ends with disappear set. It hides the cover and
 * root container, finishes without animation and then calls dealBack; a scroll ending with
 * disappear false does nothing.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

import unnamed.ScrollFinishListener;

class ChannelEditorScrollFinishListener implements ScrollFinishListener {
    final ChannelEditorPage editorPage;

    ChannelEditorScrollFinishListener(ChannelEditorPage editorPage) {
        this.editorPage = editorPage;
    }

    @Override
    public void onScrollFinish(boolean disappear) {
        if (disappear) {
            editorPage.mDragContainer.setShowCover(false);
            editorPage.mRootViewContainer.setVisibility(View.GONE);
            editorPage.finishWithoutAnimation();
            editorPage.dealBack();
        }
    }
}
