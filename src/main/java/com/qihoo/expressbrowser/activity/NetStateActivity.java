/*
 * Shows a network error page. onCreate copies the failed URL, message and code from the intent
 * extras into a HostInfo2 and binds it to the NetStatePage view, which also receives every theme
 * change.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.NetStatePage;

import unnamed.BaseActivity2;
import unnamed.HostInfo2;

public class NetStateActivity extends BaseActivity2 implements View.OnClickListener{
    private NetStatePage netStatePage;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_7f04000b);
        netStatePage = (NetStatePage) findViewById(R.id.netStatePage);
        findViewById(R.id.top_bar_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.string_7f0903da);
        
        // Without extras nothing is bound. A missing error_code reads as 0 from getInt.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            HostInfo2 crashInfo = new HostInfo2();
            
            String str = bundle.getString("error_url");
            crashInfo.host = str;
            
            str = bundle.getString("error_msg");
            crashInfo.address = str;
            
            int code = bundle.getInt("error_code");
            crashInfo.count = code;
            
            netStatePage.bindData(crashInfo);
        }
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the top bar's left button closes the activity. Clicks from any other id, including
        // the refresh button, do nothing here.
        if (id != R.id.refresh_button && id == R.id.top_bar_left_btn) {
            finish();
        }
    }
    
    @Override
    public void onThemeChanged(ThemeModel theme) {
        super.onThemeChanged(theme);
        netStatePage.onThemeChanged(theme);
    }
}
