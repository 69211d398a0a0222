package unnamed;

/**
 * startTime is always 0 as set by the constructor, and it is used as the post delay.
 */
public abstract class TorchCallbackTask implements Runnable {

  /**
   * 执行的开始时间, 默认值为 0 表示立即执行
   */
  final long startTime;

  /**
   * 是否将回调抛到 UI 线程执行. 如果是 true, 请确保不要发生 ANR 重大故障
   */
  boolean postToMain;


  public TorchCallbackTask(boolean postToMain) {
    this.startTime = 0;
    this.postToMain = postToMain;
  }

  @Override
  public final void run() {
    execute();
  }

  /**
   * 子类实现此方法，真正执行主要逻辑
   */
  protected abstract void execute();


}
