/*
 * Holds a value that is set once and lets threads block until it is; the first non-null set wins
 * and later ones are ignored.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingValue<T> {

  private final ReentrantLock lock = new ReentrantLock();
  private final Condition ready = lock.newCondition();
  private volatile T value;

  public void set(T newValue) {
    // The unlocked check skips locking once a value is set; the recheck under the lock stops two
    // racing setters from both writing.
    if (this.value == null) {
      lock.lock();
      try {
        if (this.value != null) return;
        this.value = newValue;
        ready.signalAll();
      } finally {
        lock.unlock();
      }
    }
  }

  public T get(Long millis) throws InterruptedException {
    if(value != null){
      return value;
    }
    lock.lock();
    try {
      // A timed wait happens once and may return null on timeout or an early wakeup, while a null
      // millis keeps waiting until a non-null value is set.
      if(millis != null) { if(value == null) ready.await(millis, TimeUnit.MILLISECONDS); }
      else while(value == null) ready.await();
      return value;
    }finally {
      lock.unlock();
    }
  }

  boolean isSet() {
    return value != null;
  }
}
