/*
 * Shows scanned text in an editable field and offers two actions on it. onCreate fills the field
 * from a string extra keyed by this class's qualified name plus ".text". One button copies the
 * field's current contents to the clipboard. The other returns RESULT_OK, closes the screen and
 * queues a TextScanSearchTask on the shared thread pool. onThemeChanged restyles the field and two
 * backgrounds for night or day.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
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

    setContentView(R.layout.layout_7f04000e);

    ((TextView)findViewById(R.id.title)).setText(R.string.string_7f090705);

    ((TextView)findViewById(R.id.id_7f100078)).setOnClickListener(new TextScanBackListener(this));

    this.inputText = ((EditText)findViewById(R.id.id_7f100097));
    this.copyButton = ((Button)findViewById(R.id.id_7f100098));
    this.saveButton = ((Button)findViewById(R.id.id_7f100099));

    this.copyButton.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);

    Intent intent = getIntent();
    // With no intent the field stays empty. A missing extra yields null, which setText shows as
    // empty text.
    if (intent != null) {
      String text = intent
        .getStringExtra("com.qihoo.expressbrowser.activity.TextScanResultActivity.text");
      this.inputText.setText(text);
    }
  }

  public void onClick(View view)
  {
    switch (view.getId()) {
    case R.id.id_7f100098:
      // Copies the live text, edits included, through the legacy text-only clipboard API.
      ClipboardManager clipboardManager = (ClipboardManager)getSystemService("clipboard");
      clipboardManager.setText(this.inputText.getText().toString());
      break;
    case R.id.id_7f100099:
      // -1 is RESULT_OK. finish() only schedules the close, so the task below is still submitted,
      // and it holds a reference to this activity while it runs on the pool.
      setResult(-1);

      finish();

      ThreadPoolManager.getInstance().submitToPool(new TextScanSearchTask(this));
    }
  }

  public void onThemeChanged(ThemeModel curModel) {
    super.onThemeChanged(curModel);
    boolean isDarkMode = curModel.isNightTheme();

    findViewById(R.id.id_7f100088).setBackgroundResource(isDarkMode ? R.color.color_7f0e00ab : R.color.color_7f0e00dd);
    findViewById(R.id.id_7f100089).setBackgroundResource(isDarkMode ? R.color.color_7f0e00ab : R.color.color_7f0e01f9);

    this.inputText.setBackgroundResource(isDarkMode ? R.drawable.drawable_7f020557 : R.drawable.drawable_7f0205a5);
    this.inputText.setTextColor(isDarkMode ? getResources().getColor(R.color.color_7f0e01ac) : getResources().getColor(R.color.color_7f0e0264));

    // Unit 1 is dip, so 8 dp is converted by screen density, e.g. 16 px at density 2.0, and the
    // cast drops any fraction. Padding is reapplied here because setting a background resource can
    // replace the view's padding with the drawable's.
    int padding = (int)TypedValue.applyDimension(1, 8.0F, 
      getResources().getDisplayMetrics());

    this.inputText.setPadding(padding, padding, padding, padding);
  }
}
