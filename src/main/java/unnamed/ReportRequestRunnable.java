/*
 * Runs one report request on the thread pool. It builds an IntegralRequest from the action,
 * account and parameters, and sends the account's Q and T cookies as a Cookie header. The reply
 * goes to ReportResponseCallback, which carries this runnable's owner, action and callback back to
 * EventDispatcher.
 */
package unnamed;

import java.util.HashMap;

class ReportRequestRunnable implements Runnable {
    final EventDispatcher owner;

    final PeasResultCallback callback;

    final String action;

    final UserAccount user;

    final HashMap params;

    ReportRequestRunnable(EventDispatcher owner, String action, UserAccount user, HashMap params, PeasResultCallback callback) {
        this.owner = owner;
        this.action = action;
        this.user = user;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        IntegralRequest task = new IntegralRequest(action, user, params);
        HashMap headers = new HashMap();
        headers.put("Cookie", "Q=" + user.getQCookie() + ";T=" + user.getTCookie());
        ReportResponseCallback callback = new ReportResponseCallback(this, task);
        HttpClient.getInstance().request(task.getUrl(), null, headers, task.getParams(), callback, false);
    }
}
