/*
 * On click, changeScreen is called, unless isClickTooFast reports that the click came too soon.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerVideoCoverBig;

/** 横竖屏切换事件 */
public class VideoCoverBigScreenClickListener implements View.OnClickListener {
	final ContainerVideoCoverBig big;

	public VideoCoverBigScreenClickListener(ContainerVideoCoverBig big) {
		this.big = big;
	}

	@Override
	public void onClick(View v) {
		boolean ok = !big.isClickTooFast();
		if (ok)
			big.changeScreen();
	}
}
