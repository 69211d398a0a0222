/*
 * Delayed second half of CommentInputDialog.show: it dims the root backdrop, reveals the input
 * panel, and slides the panel in from the bottom.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

class InputShowRunnable implements Runnable {

	final CommentInputDialog dialog;
	
	 InputShowRunnable(CommentInputDialog commentInputDialog) {
	      this.dialog = commentInputDialog;
	    }

	 @Override
	 public void run()
	    {
	      this.dialog.inputRoot.setBackgroundColor(Color.parseColor("#66000000"));
	      this.dialog.inputContent.setVisibility(View.VISIBLE);
	      AnimationSet inputAni = (AnimationSet) AnimationUtils.loadAnimation(this.dialog.getContext(), AnimResIds.newssdk_ani_bottom_in);
	      // This 200 ms duration replaces the one in the animation resource.
	      inputAni.setDuration(200L);
	      this.dialog.inputContent.startAnimation(inputAni);
	    }
}
