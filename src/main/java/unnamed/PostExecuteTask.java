package unnamed;

class PostExecuteTask implements Runnable {

    @Override
    public void run() {
        // Results reach the callback only when it exists, is not cancelled and a result is
        // present. A code of 0 counts as success; anything else goes to onFailure.
        if(owner.callback!=null&&result!=null&&!owner.callback.isCancelled()) {
            AppLogger.error("updateUrlVerifyStatus", " onPostExecute result type=" + result.resultType);
            //将查询的结果以回调的方式返回
            if (result.code == 0) {
                owner.callback.onSuccess(result.url, result);
            }else {
                owner.callback.onFailure(result.url, result);
            }
        } else
        if(owner.callback!=null&&owner.callback.isCancelled()) {
//           在不需要结果的情况下，请求有可能被取消。
         if(result!=null) owner.callback.onFailure(result.url, result);
            // A cancelled callback still gets onFailure if there is a result. With no callback at
            // all, nothing is delivered.
            AppLogger.verboseFormatted("w.w", "callback is cancel,not need result", new Object[0]);
        }
    }

    final QueryTask owner;
    private final ResponseInfo result;

    public PostExecuteTask(QueryTask owner, ResponseInfo result) {
        this.owner = owner;
        this.result = result;
    }
}
