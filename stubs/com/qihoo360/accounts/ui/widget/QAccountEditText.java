// Stand-in for com.qihoo360.accounts.ui.widget.QAccountEditText: the account name field of the sign-in
// screen, with a drop-down of the accounts used before and a clear button.
package com.qihoo360.accounts.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountTextWatcher;
import unnamed.DropDownItemClickListener;

public class QAccountEditText extends LinearLayout {

    /** Told when an entry of the drop-down is picked. */
    public interface SelectedCallback {
        void onAction();
    }

    public final Context context;
    public final AutoCompleteTextView inputView;
    public final ImageView clearButton;
    public ArrayAdapter<String> adapter;
    public List<String> historyList = new ArrayList<>();
    public SelectedCallback callback;
    public String lastText = "";
    public boolean watching = true;
    public boolean dropDownWidthSet;

    private final List<String> accountNames = new ArrayList<>();
    private boolean loginStat;

    public QAccountEditText(Context context) {
        this(context, null);
    }

    public QAccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        inputView = new AutoCompleteTextView(context);
        inputView.setSingleLine(true);
        inputView.setThreshold(1);
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setText("");
            }
        });
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputView.addTextChangedListener(new AccountTextWatcher(this));
        inputView.setOnItemClickListener(new DropDownItemClickListener(this));
    }

    public Editable getText() {
        return inputView.getText();
    }

    public void setHintText(int resId) {
        inputView.setHint(resId);
    }

    public void setLoginStatBoolean(boolean loginStat) {
        this.loginStat = loginStat;
    }

    public void setDropDownWidth(int width) {
        inputView.setDropDownWidth(width);
    }

    public void setDropDownHeight(int height) {
        inputView.setDropDownHeight(height);
    }

    /** The accounts used before fill the drop-down. */
    public void a(QihooAccount[] accounts) {
        accountNames.clear();
        if (accounts != null) {
            for (QihooAccount account : accounts) {
                if (account != null && account.a != null && !accountNames.contains(account.a)) {
                    accountNames.add(account.a);
                }
            }
        }
        updateHistory(inputView.getText().toString());
    }

    /** With showLast, the last account used is put in the field. */
    public void a(boolean showLast) {
        if (showLast && !accountNames.isEmpty()) {
            watching = false;
            inputView.setText(accountNames.get(0));
            inputView.setSelection(inputView.getText().length());
            lastText = inputView.getText().toString();
            watching = true;
        }
    }

    /** The name in the field becomes the last account used. */
    public void b() {
        String name = inputView.getText().toString().trim();
        if (name.length() > 0) {
            accountNames.remove(name);
            accountNames.add(0, name);
        }
    }

    /** The drop-down offers the accounts that start with text. */
    public void updateHistory(String text) {
        List<String> list = new ArrayList<>();
        for (String name : accountNames) {
            if (text == null || text.length() == 0 || (name.startsWith(text) && !name.equals(text))) {
                list.add(name);
            }
        }
        historyList = list;
    }
}
