// Stand-in for com.qihoo360.accounts.sso.SsoAddAccountActivity: the account SDK's sign-in screen.
// The sign-in service is not here, so every sign-in is refused: the screen says so, and answers
// "canceled" when the user leaves it (its button or back).
package com.qihoo360.accounts.sso;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SsoAddAccountActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER);
        screen.setPadding(pad, pad, pad, pad);
        screen.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(this);
        message.setId(android.R.id.message);
        message.setText("登录服务在此不可用，无法登录。");
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        screen.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button back = new Button(this);
        back.setId(android.R.id.button1);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        backParams.topMargin = pad;
        screen.addView(back, backParams);
        setContentView(screen);
    }
}
