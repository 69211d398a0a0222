/*
 * Configures the shared CrashReporter for the browser application. setupReporter gives it the
 * process type and a CrashSessionInfo strategy, which CrashReport reads; startReporter schedules
 * uploads and attaches a CrashCallbackAdapter bound to this application.
 */
package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.BrowserApplication;

/**
 * 本地崩溃上传器管理
 * 
 */
public class CrashReporterSetup {
	final BrowserApplication application;

	public CrashReporterSetup(BrowserApplication browserApplication) {
		this.application = browserApplication;
	}

	public void setupReporter(Context context) {
		BrowserProcessInfo processInfo = application.getBrowserProcess();
		CrashReporter.init(application, ScreenUtils.debug);
		CrashReporter.addParam("processType", processInfo.getProcessType());
		CrashReporter.setStrategy(new CrashSessionInfo(processInfo.isDebug()));
	}

	public void startReporter() {
		CrashReporter.scheduleUpload();
		CrashReporter.setUploadListener(new CrashCallbackAdapter(this));
	}
}
