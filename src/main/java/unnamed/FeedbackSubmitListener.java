/*
 * Sends a page-problem report when the feedback dialog is confirmed. Only when the context is a
 * BrowserActivity, it reads the current tab's URL and host, maps the checked radio button to a
 * type code, and posts the fields asynchronously. FeedbackResponseHandler then shows the result.
 * The dialog is closed on every path.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.qihoo.expressbrowser.BrowserActivity;

import org.json.JSONObject;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

final class FeedbackSubmitListener implements DialogInterface.OnClickListener {
    final Context context;
    final RadioGroup typeGroup;

    FeedbackSubmitListener(Context context, RadioGroup typeGroup) {
        this.context = context;
        this.typeGroup = typeGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.context instanceof BrowserActivity) {
            Map<String, String> params = new HashMap<>();
            String url = TabManager.getInstance().getCurrentUrl();
            try {
                // A null or malformed URL makes this line throw. The catch below then closes the
                // dialog without sending anything.
                String host = new URL(url).getHost();
                String typeValue = "-1";
                // The first radio button id maps to "1", the second to "2" and the third to "3".
                // If none of them is checked, getCheckedRadioButtonId returns -1 and the type
                // stays "-1".
                switch (this.typeGroup.getCheckedRadioButtonId()) {
                    case R.id.dg_immerse_reading_close_image_prohibit_btn_radio_btn_two:
                        typeValue = "1";
                        break;
                    case R.id.dg_immerse_reading_close_image_prohibit_btn_radio_btn_three:
                        typeValue = "2";
                        break;
                    case R.id.dg_monitor_layout_radioBtnA:
                        typeValue = "3";
                        break;
                }
                params.put("app", "reportback");
                params.put("pid", "101");
                params.put("ver", "1.0");
                params.put("opt_1", "1");
                params.put("type", typeValue);
                params.put("url", url);
                params.put("host", host);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
                return;
            }
            // The handler keeps this listener so it can reach its context when showing toasts.
            JsonResponseHandler<JSONObject> handler = new FeedbackResponseHandler(this);
            CacheRequestHelper.getAsync(
                    new RequestBuilder()
                            .url("http://feedback.example/reportback/feedback")
                            .post()
                            .params(params)
                            .callback(handler)
                            .build());
        }
        // The dialog is closed right away, without waiting for the response. The result toast
        // arrives later through the handler.
        dialog.dismiss();
    }
}
