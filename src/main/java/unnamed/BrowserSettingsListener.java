package unnamed;

/**
 * 
 * 浏览器设置监听接口
 *
 */
public interface BrowserSettingsListener {

	/**
	 * 网页进度变化
	 */
    public abstract void onProgressChanged(int newProgress);
    
	/**
	 * 网页文本大小变化
	 */
	public abstract void onTextSizeChanged(int value);
	
	/**
	 * 开启/关闭js变化
	 */
	public abstract void onJavaScriptChanged(boolean value);
	
	/**
	 * 开启/关闭弹出窗口拦截
	 */
	public abstract void onPopupBlockChanged(boolean value);
	
	/**
	 * 开启/关闭cookie
	 */
	public abstract void onCookieChanged(boolean value);
	
	/**
	 * 切换图片模式
	 */
	public abstract void onImageModeChanged(boolean value);
	
	/**
	 * 应用主题
	 */
	public abstract void onThemeApplied(boolean nightMode, MobileDataPolicy mobileDataPolicy);
	
	/**
	 * 网络类型变化
	 */
	public abstract void onNetworkTypeChanged(NetworkType oldValue, NetworkType newValue);

	/**
	 * 参数变化
	 */
	public abstract void onSettingsChanged();

	/**
	 * 重置页面操作
	 */
	public abstract void onReset();
	
	/**
	 * 全屏变化
	 */
	public abstract void onFullscreenChanged(boolean value);
	
	/**
	 * 广告块变化
	 */
	public abstract void onAdBlockChanged(boolean value);
	
	/**
	 * 刷新操作
	 */
	public abstract void onRefresh();
	
	/**
	 * 清除操作
	 */
	public abstract void onClear();

	/**
	 * 夜间模式变化
	 */
	public abstract void onNightModeChanged(boolean value);
}
