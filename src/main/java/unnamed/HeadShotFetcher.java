/*
 * Runs on the thread pool to find the logged-in user's avatar and load it into the given callback.
 * The URL comes from the account first, then from the per-user prefs. If both are empty, a signed
 * JSON request asks the server for the URL, and HeadShotResponseHandler carries on from there.
 * When the account's id type is not 1, the callback receives an error instead.
 */
package unnamed;

import android.text.TextUtils;

class HeadShotFetcher implements Runnable {
        /**
         * mode, flags and callback are package-visible so HeadShotResponseHandler can reuse them
         * for the bitmap load.
         */
        BitmapRequestBuilder callback;
        int mode;
        int flags;

        HeadShotFetcher(int mode, int flags, BitmapRequestBuilder callback) {
            this.mode = mode;
            this.flags = flags;
            this.callback = callback;
        }

        @Override
        public void run() {
            AccountManager accountManager = AccountManager.getInstance();
            if (accountManager.getIdType() == 1) {
                String url = accountManager.getAvatarUrl();
                if (TextUtils.isEmpty(url)) {
                    url = AccountPrefs.getInstance().getLatestAvatarUrl(accountManager.getUsername());
                }
                if (TextUtils.isEmpty(url)) {
                    // 从用户中心获取头像
                    String method = "UserIntf.getHeadShotByQid";
                    String qid = accountManager.getQid();
                    // signStr and url2 hold the same query. The signature is this query with every
                    // '&' removed and a fixed suffix appended, then passed to
                    // ZipUtils.encodeBytes.
                    String signStr = "format=json&from=mpc_se_and" + "&head_type=b&method="
                            + method + "&qid=" + qid + "&v=1.0";
                    String url2 = "format=json&from=mpc_se_and" + "&head_type=b&method=" + method
                            + "&qid=" + qid + "&v=1.0";
                    String sign = signStr.replace("&", "");
                    sign = sign + "YOUR_SIGN_SECRET";
                    String sign2 = ZipUtils.encodeBytes(sign.getBytes());
                    url = "http://login.example/intf.php?" + url2 + "&sig=" + sign2;
                    CacheRequestHelper.postAsync(new HttpRequestBuilder().setUrl(url).setNoCache()
                            .setJsonMode().disableCallbacks().setPoolTask(new PoolTaskBuilder()
                                    .setTaskType(TaskType.ALONE_EXECUTE).setMsgCode(HeadShotRequests.threadId).setPriority(-1)
                                    .build()).setResponseHandler(new HeadShotResponseHandler(this)).build());

                } else {
                    // A known URL goes straight to the bitmap loader with ?from=mpc_se_and
                    // appended, so the URL is expected to carry no query of its own.
                    CacheRequestHelper.loadBitmap(new GetRequestBuilder().setUrl(url + "?from=mpc_se_and").
                            setSize(mode, flags).setCenterClip().
                            setPoolTask(new PoolTaskBuilder().setTaskType(TaskType.ALONE_EXECUTE).
                                    setMsgCode(HeadShotRequests.threadId).setPriority(-2).build())
                            .setCallback(callback).build());
                }
            } else {
                // Any id type other than 1 is treated as not logged in.
                callback.deliverError("", "no account login!");
            }
        }
    }
