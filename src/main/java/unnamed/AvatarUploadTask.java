/*
 * Compresses a bitmap to JPEG in doInBackground. Then, in onPostExecute, it passes the bytes as a
 * stream to the uploader, together with the account's Q and T cookies. The background step returns
 * null on any failure, and then the post step skips both the upload and the statistics event.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class AvatarUploadTask extends BackgroundTask2<Void, Void, DataInputStream> {
        final UserCenterActivity activity;
        final Bitmap bitmap;
        final HeadShotUploader uploader;

        public AvatarUploadTask(UserCenterActivity activity, Void[] params, Bitmap bitmap, HeadShotUploader uploader) {
            super(params);
            this.activity = activity;
            this.bitmap = bitmap;
            this.uploader = uploader;
        }

        @Override
        protected DataInputStream doInBackground(Void... voids) {
            DataInputStream dataInputStream = null;

            try {
                // The raw pixel size is used only as the starting capacity; the buffer grows if
                // the JPEG needs more.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(this.bitmap.getByteCount());
                // Quality 100 is the highest JPEG quality setting.
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The whole JPEG is held in memory and read from a byte array, not from a file.
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                BufferedInputStream bufferedInputStream = new BufferedInputStream(bais);
                dataInputStream = new DataInputStream(bufferedInputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return dataInputStream;
        }

        @Override
        protected void onPostExecute(DataInputStream dataInputStream) {
            // Null means compression failed, so no upload is started.
            if (dataInputStream != null) {
                String qtoken = AccountManager.getInstance().getQCookie();
                String ttoken = AccountManager.getInstance().getTCookie();
                StatisticsUtil.trackEvent(AppContext.context, "MainNav_mine_User_Head_portrait");

                try {
                    // An exception thrown while starting the upload is only printed; this code
                    // passes nothing on to a listener.
                    this.uploader.uploadHeadShot(qtoken, ttoken, "q", dataInputStream, "jpeg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
