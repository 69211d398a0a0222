/*
 * On click, the video cover is dismissed as MANUAL_IGNORE, unless isClickTooFast reports that the
 * click came too soon.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerVideoCoverBig;

/** 忽略事件 */
public class VideoCoverBigDismissClickListener implements View.OnClickListener {
	final ContainerVideoCoverBig big;

	public VideoCoverBigDismissClickListener(ContainerVideoCoverBig big) {
		this.big = big;
	}

	@Override
	public void onClick(View v) {
		boolean ok = !big.isClickTooFast();
		if (ok)
			big.dismissView(DismissReason.MANUAL_IGNORE);
	}
}
