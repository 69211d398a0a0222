/*
 * Implements every callback of BrowserSettingsListener with an empty body, so a subclass overrides
 * only the events it needs. Each method ignores its arguments and returns at once. Because the
 * class is not abstract, any method added to the listener interface needs a matching empty
 * override here.
 */
package unnamed;

/**
 * 浏览器设置监听接口的空实现
 *
 */
public class BrowserSettingsAdapter implements BrowserSettingsListener {

	@Override
	public void onProgressChanged(int newProgress) {}

	@Override
	public void onTextSizeChanged(int value) {}

	@Override
	public void onJavaScriptChanged(boolean value) {}

	@Override
	public void onPopupBlockChanged(boolean value) {}

	@Override
	public void onCookieChanged(boolean value) {}

	@Override
	public void onImageModeChanged(boolean value) {}

	@Override
	public void onThemeApplied(boolean nightMode, MobileDataPolicy mobileDataPolicy) {}

	@Override
	public void onNetworkTypeChanged(NetworkType oldValue, NetworkType newValue) {}

	@Override
	public void onSettingsChanged() {}

	@Override
	public void onReset() {}

	@Override
	public void onFullscreenChanged(boolean value) {}

	@Override
	public void onAdBlockChanged(boolean value) {}

	@Override
	public void onRefresh() {}

	@Override
	public void onClear() {}

	@Override
	public void onNightModeChanged(boolean value) {}

}
