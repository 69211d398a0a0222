/*
 * Holds one value that a thread sets and other threads wait for, guarded by a lock and its
 * condition. Once a value is set, later values are ignored and readers get it without taking the
 * lock.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingValue2<T> {

	private final ReentrantLock lock = new ReentrantLock();

	private final Condition condition = this.lock.newCondition();

	private volatile T value;

	public void setValue(T newValue) {
		// The check on the volatile field without the lock skips locking once a value exists. The
		// repeat check under the lock keeps the first value if two setters race.
		if (value == null) {
			lock.lock();
			try {
				if (this.value == null) {
					this.value = newValue;
				}
				this.condition.signalAll();
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * Await the next value, or return null
	 *
	 * @param timeoutInMillis
	 *            timeout, or <code>null</code> to wait indefinitely.
	 */
	public T awaitValue(Long timeoutInMillis) throws InterruptedException {
		// short-cut
		if (value != null) {
			return value;
		}

		// regular block
		lock.lock();
		try {
			if (value != null) {
				return value;
			}
			// With a timeout the thread waits only once, so the result can still be null. Without
			// one it loops until a value arrives.
			if (timeoutInMillis != null) {
				this.condition.await(timeoutInMillis, TimeUnit.MILLISECONDS);
			} else {
				while (value == null) {
					this.condition.await();
				}
			}
			return value;
		} finally {
			lock.unlock();
		}
	}

}
