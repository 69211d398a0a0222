/*
 * Close methods, with the integer that reportCloseType sends as close_type.
 */
package unnamed;

public enum CloseType {
	//关闭方式
	CLOSE_INVALID(0), //无效
	CLOSE_MANUAL(1),  // 手动关闭
	CLOSE_AUTO(2);  //是计时关闭
	
	private int value;
	
	private CloseType(int v) {
		this.value = v;
	}
	
	public int getValue() {
		return this.value;
	}
}
