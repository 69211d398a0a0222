/*
 * Handles the server's JSON reply that names the avatar URL. With errno 0 it stores the URL on the
 * account and starts the same bitmap load that HeadShotFetcher uses for a known URL. Otherwise the
 * fetcher's callback receives the error.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class HeadShotResponseHandler extends JsonResponseHandler<JSONObject> {
        final HeadShotFetcher fetcher;

        HeadShotResponseHandler(HeadShotFetcher fetcher) {
            this.fetcher = fetcher;
        }

        @Override
    public void onSuccess(String url, JSONObject json) {
            int nErrno = 0;
            String avatarUrl = null;
            try {
                // A missing errno, or a missing head_shot when errno is 0, raises JSONException,
                // which is reported with its message.
                nErrno = json.getInt("errno");
                if (nErrno == 0) {
                    avatarUrl = json.getString("head_shot");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError(url, e.getMessage());
                return;
            }
            if (nErrno != 0) {
                // For example, errno 1 reaches the callback with the reason "errno 1".
                onError(url, "errno " + nErrno);
                return;
            }

            // Stored so the next HeadShotFetcher run finds the URL on the account and takes the
            // direct path.
            AccountManager.getInstance().setAvatarUrl(avatarUrl);
            CacheRequestHelper.loadBitmap(new GetRequestBuilder().setUrl(avatarUrl
                    + "?from=mpc_se_and").setSize(this.fetcher.mode, this.fetcher.flags).setCenterClip()
                            .setPoolTask(new PoolTaskBuilder().setTaskType(TaskType.ALONE_EXECUTE)
                                    .setMsgCode(HeadShotRequests.threadId).setPriority(-2).build())
                            .setCallback(this.fetcher.callback).build());
        }

        @Override
        protected void onError(String url, String reason) {
            this.fetcher.callback.deliverError(url, reason);
        }
    }
