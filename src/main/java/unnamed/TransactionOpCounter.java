/*
 * Counts running transitions of one back-stack transaction and finishes it through its manager
 * when the count returns to zero. runPendingOps and executeWithoutAnimation instead hand it
 * straight to executeOps.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * 事务操作计数器
 *
 */
class TransactionOpCounter implements SessionListener {
	
	/**
	 * 待操作数
	 */
	private int pendingCount;
	
	final boolean popping;
	final BackStackTransaction transaction;

	TransactionOpCounter(BackStackTransaction transaction, boolean popping){
		this.popping = popping;
		this.transaction = transaction;
	}

	/**
	 * 减少待操作数，归零时完成事务
	 */
	@Override
	public void onTransitionEnd() {
		// Fires only on the decrement that lands exactly on zero: after two starts, the second end
		// triggers it.
		pendingCount--;
		if (pendingCount == 0) {
			transaction.manager.completeTransition();
		}
	}

	/**
	 * 增加待操作数
	 */
	@Override
	public void onTransitionStart() {
		pendingCount++;
	}

	/**
	 * 待操作数为0
	 */
	public boolean isIdle() {
		return pendingCount == 0;
	}
	
	/**
	 * 结束等待，执行事务
	 */
	public void runPendingOps() {
		boolean runTrans = pendingCount > 0;
		FragmentManagerImpl manager = transaction.manager;
		int numAdded = manager.fragments.size();
		for (int i = 0; i < numAdded; i++) {
			Fragment fragment = manager.fragments.get(i);
			// 取消会话监听
			fragment.a((SessionListener) null);
			// 仍有待操作时逐个处理fragment
			if (runTrans && fragment.ad()) {
				fragment.J();
			}
		}
		// Pending transitions make the third argument false; with none it is true.
		manager.executeOps(transaction, popping, !runTrans, true);
	}

	/**
	 * 直接执行事务，不等待
	 */
	public void executeWithoutAnimation() {
		transaction.manager.executeOps(transaction, popping, false, false);
	}
}
