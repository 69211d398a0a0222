package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qihoo360.accounts.WebViewActivity;

public class BindMobileLauncher {
    /**
     * Opens the web view for binding a mobile number and waits for its result under requestCode.
     * q, t and qid are passed through unchanged as the extras "Q", "T" and "qid".
     */
    public static void startBindMobileActivity(Activity context, int requestCode, String q, String t, String qid) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_title", context.getResources().getString(2131298193));
        intent.putExtra("extra_url", "https://i.360.cn/security/bindmobilewap?client=app&appJumpNotify=2&isShowSuccess=1");
        intent.putExtra("Q", q);
        intent.putExtra("T", t);
        intent.putExtra("qid", qid);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Each row pairs a code with a string resource id. Row 0 maps to resource id 0.
     */
    private static final int[][] statusResIds = {
        {0, 0},
        {1, 2131297755},
        {2, 2131297750},
        {3, 2131297754},
        {4, 2131297753},
        {5, 2131297751},
        {6, 2131297756},
        {7, 2131297752},
        {8, 2131297757}
        };

    private static final int[][] actionResIds = {
        {0, 0},
        {1, 2131297760},
        {2, 2131297758},
        {3, 2131297759}
    };

    private static final int[][] typeResIds = {
        {0, 0},
        {1, 2131297747},
        {2, 2131297744},
        {3, 2131297746}
    };

    /**
     * Rows are (error code, message resource id), and several codes share one message, e.g. 20001
     * and 20002. Rows are not in numeric order (201010 sits between 20105 and 20107), so a lookup
     * must scan every row.
     */
    public static final int[][] errorCodeResIds = {
        {20001, 2131297611},
        {20002, 2131297611},
        {20003, 2131297635},
        {20004, 2131297635},
        {20005, 2131297648},
        {20012, 2131297637},
        {20016, 2131297629},
        {20017, 2131297643},
        {20100, 2131297636},
        {20101, 2131297646},
        {20102, 2131297646},
        {20103, 2131297626},
        {20104, 2131297647},
        {20105, 2131297630},
        {201010, 2131297698},
        {20107, 2131297646},
        {201011, 2131297657}
        };
}
