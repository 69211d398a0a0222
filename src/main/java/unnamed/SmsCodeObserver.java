package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {
    private ContentResolver resolver;
    private final Pattern codePattern = Pattern.compile("(\\d{6})");
    private SmsCodeListener2 listener;
    private Handler handler;

    public SmsCodeObserver(Context context, final SmsCodeListener2 listener) {
        super(new Handler());
        resolver = context.getContentResolver();
        this.listener = listener;
        handler = new Handler();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        handler.postDelayed(new SmsCheckTask(this), 2000L);
    }

    final void readVerificationCode() {
        Cursor cursor = null;

        try {
            long currentTime = System.currentTimeMillis();
            long endTime = currentTime - 120000L;

            Uri uri = Uri.parse(StringDecoder.decode("MXFhenhzdzI0cmZ2Y2RlM2NvbnRlbnQ6Ly9zbXMvaW5ib3g5aWpubWtvMDV0Z2J2ZnI0"));
            cursor = resolver.query(uri, new String[]{"body", "read", "date"}, "( body like ? or body like ? ) and body like ? and read=? ",
                    new String[]{"%[360]%", "%【360】%", "%验证码%", "0"}, "date desc");
        } catch (Exception e) {

        }
        if (null != cursor) {
            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                String smsBody = cursor.getString(cursor.getColumnIndex("body"));
                Matcher matcher = codePattern.matcher(smsBody);
                if (matcher.find()) {
                    String code = matcher.group();
                    if (code != null) {
                        if (listener != null) {
                            listener.onCodeReceived(code);
                        }
                        resolver.unregisterContentObserver(this);
                    }
                }
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
