package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerVideoCoverBig;

public class VideoCoverBigClickListener implements View.OnClickListener {
	final ContainerVideoCoverBig big;

	public VideoCoverBigClickListener(ContainerVideoCoverBig big) {
		this.big = big;
	}

	@Override
	public void onClick(View view) {
		boolean ok = big.commonClickHandle(big.mTemplate);
		if (!ok)
			return;
		AdLog.printError("ContainerVideoCoverBig", "ContainerVideoCoverBig onClick mDownPoint: "
				+ big.mDownPoint + " ; mUpPoint: "
				+ big.mUpPoint);

		// The view is dismissed as CLICK only after onTouch, and only when the shared check
		// passed.
		big.mTemplate.onTouch(big, big.mDownPoint, big.mUpPoint);
		big.dismissView(DismissReason.CLICK);
	}
}
