package unnamed;

/** 隐藏条屏 */
public enum DismissReason {
	/** 点击 */
	CLICK,
	/** 手动忽略 */
	MANUAL_IGNORE,
	/** 自动忽略 */
	AUTO_IGNORE;
}
