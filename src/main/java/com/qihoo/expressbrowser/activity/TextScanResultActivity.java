package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.BaseActivity2;
import unnamed.TextScanBackListener;
import unnamed.TextScanSearchTask;
import unnamed.ThreadPoolManager;

public class TextScanResultActivity extends BaseActivity2
  implements View.OnClickListener
{
  private EditText inputText;
  private Button copyButton;
  private Button saveButton;

  // Used by the listener classes outside this package
  public static EditText getInputText(TextScanResultActivity activity)
  {
    return activity.inputText;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Assigned before the listener can fire, so getInputText() never returns null once onCreate
    // has run.
    setContentView(2130968590);

    ((TextView)findViewById(2131755059)).setText(2131298053);

    ((TextView)findViewById(2131755128)).setOnClickListener(new TextScanBackListener(this));

    this.inputText = ((EditText)findViewById(2131755159));
    this.copyButton = ((Button)findViewById(2131755160));
    this.saveButton = ((Button)findViewById(2131755161));

    // Both buttons share onClick, which tells them apart by view id.
    this.copyButton.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);

    // A missing text extra leaves the field empty rather than failing.
    Intent intent = getIntent();
    if (intent != null) {
      String text = intent
        .getStringExtra("com.qihoo.expressbrowser.activity.TextScanResultActivity.text");
      this.inputText.setText(text);
    }
  }

  public void onClick(View view)
  {
    switch (view.getId()) {
    case 2131755160:
      ClipboardManager clipboardManager = (ClipboardManager)getSystemService("clipboard");
      clipboardManager.setText(this.inputText.getText().toString());
      break;
    // finish() only requests the close, so the task is still submitted and receives this activity.
    case 2131755161:
      // -1 is RESULT_OK.
      setResult(-1);

      finish();

      ThreadPoolManager.getInstance().submitToPool(new TextScanSearchTask(this));
    }
  }

  public void onThemeChanged(ThemeModel curModel) {
    super.onThemeChanged(curModel);
    boolean isDarkMode = curModel.isNightTheme();

    findViewById(2131755144).setBackgroundResource(isDarkMode ? 2131624107 : 2131624157);
    findViewById(2131755145).setBackgroundResource(isDarkMode ? 2131624107 : 2131624441);

    // Setting a background resource can replace the view's padding with the drawable's, so padding
    // is set again afterwards.
    this.inputText.setBackgroundResource(isDarkMode ? 2130838871 : 2130838949);
    this.inputText.setTextColor(isDarkMode ? getResources().getColor(2131624364) : getResources().getColor(2131624548));

    // Unit 1 is dip: 8 dp becomes 16 px at density 2.0, truncated by the int cast.
    int padding = (int)TypedValue.applyDimension(1, 8.0F, 
      getResources().getDisplayMetrics());

    this.inputText.setPadding(padding, padding, padding, padding);
  }
}
