package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.qihoo.expressbrowser.settings.UserCenterPreference;
import com.qihoo.expressbrowser.view.CircularImage;

/**
 * Loads the signed-in user's figures for the settings user-center row: the grade from the
 * account's last sign-in info (grade@exp@maxExp@lastsDay, grade first like the status), then the
 * head shot into the row's avatar.
 */
public class UserInfoTask extends AsyncTask<Void, Void, UserCenterStatus> {
    private final UserCenterPreference preference;

    public UserInfoTask(UserCenterPreference preference) {
        this.preference = preference;
    }

    @Override
    protected UserCenterStatus doInBackground(Void... params) {
        String userName = AccountManager.getInstance().getUsername();
        try {
            return preference.parseUserInfo(AppSettings.getInstance().getLastSignInInfo(userName));
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserCenterStatus status) {
        if (status != null) {
            preference.setGrade(status.grade);
        }
        final CircularImage avatar = UserCenterPreference.avatarOf(preference);
        int[] size = ViewUtils2.measureView(avatar);
        HeadShotRequests.loadHeadShot(size[0], size[1], new BitmapRequestBuilder() {
            @Override
            protected void onDecoded(String url, Bitmap bitmap) {
                avatar.setImageBitmap(bitmap);
            }

            @Override
            protected void onError(String url, String error) {
            }
        });
    }
}
