/*
 * Timeout runnable that calls the combiner's onTimeout and only then sets timedOut, so onTimeout
 * itself still sees false.
 */
package unnamed;

class CombinerTimeoutTask implements Runnable{
    final AdResponseCombiner2 combiner;

    CombinerTimeoutTask(AdResponseCombiner2 requestCombiner) {
        this.combiner = requestCombiner;
    }

    @Override
    public void run() {
        AdLog.printDebug("AdResponseCombiner", this.combiner.getClass().getSimpleName() + " 请求超时....返回现有结果");
        this.combiner.onTimeout();
        this.combiner.timedOut = true;
    }
}
