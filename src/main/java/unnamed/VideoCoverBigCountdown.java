/*
 * Counts mCount down once per second by reposting itself on mHandler and shows the count with at
 * least two digits. When the count is used up, the view is dismissed as AUTO_IGNORE.
 */
package unnamed;

import com.qihoo360.newssdkad.view.impl.ContainerVideoCoverBig;

public class VideoCoverBigCountdown implements Runnable {
	final ContainerVideoCoverBig big;

	public VideoCoverBigCountdown(ContainerVideoCoverBig big) {
		this.big = big;
	}

	@Override
	public void run() {
		if (big.mCount > 0) {
			big.mCount--;
			String titleText;
			// Values under ten get a leading zero. For example, 10 drops to 9 and shows 09.
			if (big.mCount >= 0 && big.mCount < 10) {
				titleText = "0" + big.mCount;
				big.mTime.setText(titleText);
			} else {
				big.mTime.setText(big.mCount + "");
			}

			big.mHandler.postDelayed(this, 1000);
		} else {
			big.mIsShowTime = false;
			// At zero, the pending dismissRunnable is removed before the view is dismissed.
			big.mHandler.removeCallbacks(big.dismissRunnable);
			big.dismissView(DismissReason.AUTO_IGNORE);
		}
	}
}
