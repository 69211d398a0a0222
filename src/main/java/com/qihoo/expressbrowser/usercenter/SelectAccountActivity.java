/*
 * Lists the accounts passed in the intent so the user can pick one, and logs in with the chosen
 * account on a new thread through AccountSelectTask. The back and open-login buttons get their own
 * listener classes. The login extra from the intent is kept in a public field. Day or night colors
 * are applied once in onCreate. Each resume posts a refresh runnable to the open-login view.
 */
package com.qihoo.expressbrowser.usercenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo360.accounts.QihooAccount;

import unnamed.AccountAdapter;
import unnamed.AccountSelectTask;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.Logger;
import unnamed.OpenLoginClickListener;
import unnamed.RefreshRunnable;
import unnamed.ThemeManager;

public class SelectAccountActivity extends BaseActivity {

    private AccountAdapter accountAdapter;

    public Bundle loginExtra;

    private boolean nightMode = false;

    /**
     * One runnable is created per activity and posted again on every resume.
     */
    private final Runnable refreshTask = new RefreshRunnable(this);    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_account_activity);
        themeMode = 2;
        loginExtra = getIntent().getBundleExtra("login_extra");
        Logger.d("ymt", "extraInfoFromSrc: " + loginExtra);
        initListeners();
        // getParcelableArrayExtra returns a Parcelable[], which cannot be cast to QihooAccount[]
        // as a whole, so each element is cast one by one. An element of another type would throw.
        // Without the extra, no list is shown.
        Parcelable[] accounts = getIntent().getParcelableArrayExtra("qihoo360_accounts_select_key_accounts");
        if (accounts != null) {
            QihooAccount[] accountList = new QihooAccount[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                accountList[i] = (QihooAccount) accounts[i];
            }

            showAccountList(accountList);
        }
        nightMode = ThemeManager.getInstance().isNightMode();
        applyTheme(nightMode);
    }


    private void initListeners() {
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.title)).setText(R.string.account_list_title);
        findViewById(R.id.open_login).setOnClickListener(
                new OpenLoginClickListener(this));
    }

    private void showAccountList(QihooAccount[] accounts) {
        // A null or empty array leaves the list without an adapter.
        if (accounts != null && accounts.length > 0) {
            ListView list = ((ListView) findViewById(R.id.select_account_list));
            accountAdapter = new AccountAdapter(this, accounts);
            list.setAdapter(accountAdapter);
            list.setDivider(null);
            // The adapter also handles item clicks, so a selection goes through it.
            list.setOnItemClickListener(accountAdapter);
        }
    }

    public void loginWithAccount(QihooAccount account) {
        Logger.d("ymt", "onSelectAccount");
        // Each call starts a separate thread, and nothing prevents two selections from running at
        // once.
        Thread thread = new Thread(new AccountSelectTask(this, account));
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting to a view runs the refresh on a later pass of the UI message loop rather than
        // inside onResume.
        findViewById(R.id.open_login).post(refreshTask);
    }

    /**
     * Each themed view gets one of two resources by mode. The divider line is hidden in night mode
     * but still receives the night color.
     */
    private void applyTheme(boolean nightMode) {
        findViewById(R.id.select_common_header).setBackgroundResource(
                nightMode ? R.color.url_bg_night : R.color.url_bg_green);
        findViewById(R.id.title_left_button_line).setBackgroundResource(
                nightMode ? R.color.common_split_line_night : R.color.common_split_line_light);
        findViewById(R.id.line).setVisibility(nightMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.line)
                .setBackgroundResource(!nightMode ? R.color.common_split_line_light :
                        R.color.common_split_line_night);
        findViewById(R.id.content).setBackgroundResource(
                nightMode ? R.color.common_bg_night : R.color.common_bg_light);
        findViewById(R.id.sub_title)
                .setBackgroundResource(!nightMode ? R.color.common_bg_light :
                        R.color.common_bg_night);

    }
}
