/*
 * Shows the values of a scanned barcode as a list of rows and can hand them to the contacts app.
 * onCreate reads a BarcodeInfo from the intent and parses it with ParsedBarcode. For each of nine
 * rows it either hides the row, and its divider where one exists, when the matching value is
 * empty, or shows the value formatted into that row's string resource. Four rows and the save
 * button get click listeners built with the parsed record. addToContacts turns the same record
 * into an insert intent for the contacts provider. onThemeChanged applies one divider colour, one
 * text colour and one row background to all rows.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo360.barcode.libs.BarcodeInfo;

import unnamed.AddressClickListener;
import unnamed.BaseActivity2;
import unnamed.ParsedBarcode;
import unnamed.PhoneClickListener;
import unnamed.VcardBackClickListener;
import unnamed.VcardDoneClickListener;
import unnamed.VcardEmailClickListener;
import unnamed.VcardSaveClickListener;

public class VcardScanResultActivity extends BaseActivity2
{
  /**
   * Each text view shows one parsed value, and each divider is hidden together with its row. The
   * job-title row has no divider field.
   */
  private Button saveContactButton;
  private TextView nameView;
  private TextView noteView;
  private TextView companyView;
  private TextView extraView;
  private TextView tertiaryPhoneView;
  private TextView phoneView;
  private TextView emailView;
  private TextView urlView;
  private TextView jobTitleView;
  private View nameDivider;
  private View noteDivider;
  private View companyDivider;
  private View extraDivider;
  private View tertiaryPhoneDivider;
  private View phoneDivider;
  private View emailDivider;
  private View urlDivider;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_7f04000f);
    ((TextView)findViewById(R.id.title)).setText(R.string.string_7f0907ac);

    ((TextView)findViewById(R.id.id_7f100078)).setOnClickListener(new VcardBackClickListener(this));

    this.saveContactButton = ((Button)findViewById(R.id.id_7f1000a8));

    this.nameView = ((TextView)findViewById(R.id.id_7f10009b));
    this.noteView = ((TextView)findViewById(R.id.id_7f10009c));
    this.companyView = ((TextView)findViewById(R.id.id_7f10009d));
    this.extraView = ((TextView)findViewById(R.id.id_7f10009e));
    this.tertiaryPhoneView = ((TextView)findViewById(R.id.id_7f10009f));
    this.phoneView = ((TextView)findViewById(R.id.id_7f1000a1));
    this.emailView = ((TextView)findViewById(R.id.id_7f1000a3));
    this.urlView = ((TextView)findViewById(R.id.id_7f1000a5));
    this.jobTitleView = ((TextView)findViewById(R.id.id_7f1000a7));

    this.nameDivider = findViewById(R.id.line1);
    this.noteDivider = findViewById(R.id.id_7f10008e);
    this.companyDivider = findViewById(R.id.line3);
    this.extraDivider = findViewById(R.id.id_7f100091);
    this.tertiaryPhoneDivider = findViewById(R.id.id_7f1000a0);
    this.phoneDivider = findViewById(R.id.id_7f1000a2);
    this.emailDivider = findViewById(R.id.id_7f1000a4);
    this.urlDivider = findViewById(R.id.id_7f1000a6);

    Intent intent = getIntent();
    if (intent != null) {
      // The extra key is this class's qualified name plus ".barcodeinfo", and the sender must use
      // the same key.
      BarcodeInfo barcode = (BarcodeInfo)intent
        .getParcelableExtra("com.qihoo.expressbrowser.activity.VcardScanResultActivity.barcodeinfo");

      // Every row below reads from this one parsed record. With no intent, no row is filled and
      // the save button gets no listener.
      ParsedBarcode vCard = ParsedBarcode.parseBarcodeInfo(barcode);

      // A GONE row takes no space.
      if (TextUtils.isEmpty(vCard.getText())) {
        this.nameView.setVisibility(View.GONE);
        this.nameDivider.setVisibility(View.GONE);
      } else {
        this.nameView.setText(String.format(
          getString(R.string.string_7f0903ad), new Object[] { vCard
          .getText() }));
      }

      if (TextUtils.isEmpty(vCard.getFormat())) {
        this.noteView.setVisibility(View.GONE);
        this.noteDivider.setVisibility(View.GONE);
      } else {
        this.noteView.setText(String.format(
          getString(R.string.string_7f090730), new Object[] { vCard
          .getFormat() }));
      }

      if (TextUtils.isEmpty(vCard.getDescription())) {
        this.companyView.setVisibility(View.GONE);
        this.companyDivider.setVisibility(View.GONE);
      } else {
        this.companyView.setText(String.format(
          getString(R.string.string_7f0904b7), new Object[] { vCard
          .getDescription() }));
      }

      if (TextUtils.isEmpty(vCard.getPhone())) {
        this.extraView.setVisibility(View.GONE);
        this.extraDivider.setVisibility(View.GONE);
      } else {
        // This row and three of those below also get a click listener that receives the whole
        // parsed record.
        this.extraView.setText(String.format(
          getString(R.string.string_7f090040), new Object[] { vCard
          .getPhone() }));
        this.extraView
          .setOnClickListener(new AddressClickListener(this, vCard));
      }

      if (TextUtils.isEmpty(vCard.getEmail())) {
        this.tertiaryPhoneView.setVisibility(View.GONE);
        this.tertiaryPhoneDivider.setVisibility(View.GONE);
      } else {
        this.tertiaryPhoneView.setText(String.format(
          getString(R.string.string_7f090700), new Object[] { vCard
          .getEmail() }));
      }

      if (TextUtils.isEmpty(vCard.getWebsite())) {
        this.phoneView.setVisibility(View.GONE);
        this.phoneDivider.setVisibility(View.GONE);
      } else {
        this.phoneView.setText(String.format(
          getString(R.string.string_7f0903a5), new Object[] { vCard
          .getWebsite() }));
        this.phoneView
          .setOnClickListener(new PhoneClickListener(this, vCard));
      }

      if (TextUtils.isEmpty(vCard.getName())) {
        this.emailView.setVisibility(View.GONE);
        this.emailDivider.setVisibility(View.GONE);
      } else {
        this.emailView.setText(String.format(
          getString(R.string.string_7f090268), new Object[] { vCard
          .getName() }));
        this.emailView
          .setOnClickListener(new VcardEmailClickListener(this, vCard));
      }

      if (TextUtils.isEmpty(vCard.getNote())) {
        this.urlView.setVisibility(View.GONE);
        this.urlDivider.setVisibility(View.GONE);
      } else {
        this.urlView.setText(String.format(
          getString(R.string.string_7f09077c), new Object[] { vCard
          .getNote() }));
        this.urlView
          .setOnClickListener(new VcardDoneClickListener(this, vCard));
      }

      // The last row has no divider, so only its text view is hidden.
      if (TextUtils.isEmpty(vCard.getCategory()))
        this.jobTitleView.setVisibility(View.GONE);
      else {
        this.jobTitleView.setText(String.format(
          getString(R.string.string_7f09049b), new Object[] { vCard
          .getCategory() }));
      }

      // Attached even when every row is hidden, because the listener receives the whole record,
      // not the visible rows.
      this.saveContactButton.setOnClickListener(new VcardSaveClickListener(this, vCard));
    }
  }

  /**
   * Builds an insert intent for the contacts provider and prefills it from the parsed record. Only
   * six values are passed; getFormat, getPhone and getNote are not used here.
   */
  public void addToContacts(ParsedBarcode vCard)
  {
    Intent intent = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));

    intent.setType("vnd.android.cursor.dir/person");
    // The keys name, company, email, phone, tertiary_phone and job_title are the prefill extras
    // the contacts insert screen reads.
    intent.putExtra("name", vCard.getText());
    intent.putExtra("company", vCard.getDescription());
    intent.putExtra("email", vCard.getName());
    intent.putExtra("phone", vCard.getWebsite());
    intent.putExtra("tertiary_phone", vCard.getEmail());
    intent.putExtra("job_title", vCard.getCategory());

    // FLAG_ACTIVITY_NO_HISTORY, so the editor does not stay in the history after the
    // user leaves it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    startActivity(intent);
  }

  public void onThemeChanged(ThemeModel curModel) {
    super.onThemeChanged(curModel);

    boolean isDarkMode = curModel.isNightTheme();

    findViewById(R.id.id_7f100088).setBackgroundResource(isDarkMode ? R.color.color_7f0e00ab : R.color.color_7f0e00dd);
    findViewById(R.id.id_7f100089).setBackgroundResource(isDarkMode ? R.color.color_7f0e00ab : R.color.color_7f0e01f9);

    // One colour is resolved once and shared by all eight dividers.
    int dividerColor = getResources().getColor(isDarkMode ? R.color.color_7f0e00be : R.color.common_split_line_light);

    this.nameDivider.setBackgroundColor(dividerColor);
    this.noteDivider.setBackgroundColor(dividerColor);
    this.companyDivider.setBackgroundColor(dividerColor);
    this.extraDivider.setBackgroundColor(dividerColor);
    this.tertiaryPhoneDivider.setBackgroundColor(dividerColor);
    this.phoneDivider.setBackgroundColor(dividerColor);
    this.emailDivider.setBackgroundColor(dividerColor);
    this.urlDivider.setBackgroundColor(dividerColor);

    // One text colour is shared by all nine rows, including any hidden in onCreate.
    int textColor = getResources().getColor(isDarkMode ? R.color.color_7f0e01ac : R.color.color_7f0e0046);

    this.nameView.setTextColor(textColor);
    this.noteView.setTextColor(textColor);
    this.companyView.setTextColor(textColor);
    this.extraView.setTextColor(textColor);
    this.tertiaryPhoneView.setTextColor(textColor);
    this.phoneView.setTextColor(textColor);
    this.emailView.setTextColor(textColor);
    this.urlView.setTextColor(textColor);
    this.jobTitleView.setTextColor(textColor);

    // Every row gets the same background resource, chosen by theme alone.
    this.nameView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);
    this.noteView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);
    this.companyView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);
    this.extraView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);
    this.tertiaryPhoneView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);
    this.phoneView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);
    this.emailView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);
    this.urlView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);
    this.jobTitleView.setBackgroundResource(isDarkMode ? R.drawable.list_item_night_selector : R.drawable.drawable_7f02061c);

    // The container behind the rows gets its own pair of night and day drawables.
    findViewById(R.id.id_7f10009a).setBackgroundResource(isDarkMode ? R.drawable.drawable_7f02061f : R.drawable.drawable_7f02061e);
  }
}
