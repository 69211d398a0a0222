/*
 * Bottom-sheet dialog offering save and cancel for one image. onCreate inflates the layout and
 * wires both buttons, onStart slides the button container in, and show stretches the window to
 * full width at the bottom. With the network up, save starts SaveImageTask2 on a new thread for
 * the path given to setImagePath and reports the click. The task answers through the handler,
 * whose SaveImageHandler shows the outcome, so setImagePath and setReportInfo must be called
 * before the user taps save.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

public class ImageOperationDialog extends Dialog implements View.OnClickListener {

	private View operationContainer;
	private String imagePath;
	private SceneConfig reportInfo;
	/**
	 * Package-visible so SaveImageTask2 can post its result; it is created in initViews and so
	 * stays null until onCreate has run.
	 */
	WeakHandler2 handler;

	public ImageOperationDialog(Context context) {
		super(context, StyleResources.Newssdk_common_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutIds2.newssdk_dialog_image_operation);
		initViews();
		setCanceledOnTouchOutside(true);

		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		operationContainer = findViewById(ResourceIds3.operation_container);
		findViewById(ResourceIds3.operation_saveimage).setOnClickListener(this);
		findViewById(ResourceIds3.operation_cancel).setOnClickListener(this);
		handler = new WeakHandler2(new SaveImageHandler(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

		AnimationSet ani = (AnimationSet) AnimationUtils.loadAnimation(getContext(), AnimResIds.newssdk_ani_bottom_in);
		// Fill before and after hold the container at the animation's first frame until it starts
		// and at its last frame afterwards; the loaded duration is replaced with 500 ms.
		ani.setFillAfter(true);
		ani.setFillBefore(true);
		ani.setDuration(500);
		operationContainer.startAnimation(ani);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds3.operation_cancel) {
			dismiss();

		} else if (v.getId() == ResourceIds3.operation_saveimage) {

			if (NetworkUtils3.isNetworkAvailable(getContext())) {
				saveImage();
				// The click is reported right after the save thread starts, even when an empty
				// path meant no thread was started.
				ReportManager2.reportClickExt(getContext(), reportInfo, "pic_save", "p_detail", UrlConfig.getSrvC2Url(), imagePath, "");
			} else {
				Toast.makeText(getContext(), getContext().getString(StringResources.video_error_net), Toast.LENGTH_SHORT).show();
			}
			// The dialog closes on both paths, whether or not the network check let the save
			// start.
			dismiss();
		}
	}

	private void saveImage() {
		// A null or empty path starts nothing, so no result message and no toast follow.
		if (!TextUtils.isEmpty(imagePath)) {
			final String currentImagePath = imagePath;
			new Thread(new SaveImageTask2(this, currentImagePath)).start();
		}
	}

	public void setImagePath(String path) {
		imagePath = path;
	}

	public void setReportInfo(SceneConfig info) {
		reportInfo = info;
	}

	@Override
	public void show() {
		super.show();
		// The window width becomes the full screen width in pixels and gravity pins the dialog to
		// the bottom edge.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = DensityUtil.getScreenWidth(getContext());
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
	}
}
