package unnamed;

import com.qihoo.expressbrowser.activity.PersonCenterActivity;

/**
 * The user center's answer to opening the cloud files after a login: the user center closes once
 * they are open; an error goes to the user center's own error handling.
 */
public class CloudLoginListener implements CloudSession.Callback<CloudResult> {
    final PersonCenterActivity activity;

    public CloudLoginListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CloudResult result) {
        activity.finish();
    }

    @Override
    public void onError(int requestCode, CloudResult result) {
        activity.onError(requestCode, result);
    }
}
