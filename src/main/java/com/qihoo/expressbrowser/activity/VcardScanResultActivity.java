package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

/**
 * Each decoded field fills one row; an empty field hides that row together with its divider.
 */
public class VcardScanResultActivity extends BaseActivity2
{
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

    setContentView(2130968591);
    ((TextView)findViewById(2131755059)).setText(2131298220);

    ((TextView)findViewById(2131755128)).setOnClickListener(new VcardBackClickListener(this));

    this.saveContactButton = ((Button)findViewById(2131755176));

    this.nameView = ((TextView)findViewById(2131755163));
    this.noteView = ((TextView)findViewById(2131755164));
    this.companyView = ((TextView)findViewById(2131755165));
    this.extraView = ((TextView)findViewById(2131755166));
    this.tertiaryPhoneView = ((TextView)findViewById(2131755167));
    this.phoneView = ((TextView)findViewById(2131755169));
    this.emailView = ((TextView)findViewById(2131755171));
    this.urlView = ((TextView)findViewById(2131755173));
    this.jobTitleView = ((TextView)findViewById(2131755175));

    this.nameDivider = findViewById(2131755022);
    this.noteDivider = findViewById(2131755150);
    this.companyDivider = findViewById(2131755023);
    this.extraDivider = findViewById(2131755153);
    this.tertiaryPhoneDivider = findViewById(2131755168);
    this.phoneDivider = findViewById(2131755170);
    this.emailDivider = findViewById(2131755172);
    this.urlDivider = findViewById(2131755174);

    // With no intent, every row keeps its layout defaults and the save button has no listener.
    Intent intent = getIntent();
    if (intent != null) {
      BarcodeInfo barcode = (BarcodeInfo)intent
        .getParcelableExtra("com.qihoo.expressbrowser.activity.VcardScanResultActivity.barcodeinfo");

      ParsedBarcode vCard = ParsedBarcode.parseBarcodeInfo(barcode);

      // A GONE row takes no space.
      if (TextUtils.isEmpty(vCard.getText())) {
        this.nameView.setVisibility(View.GONE);
        this.nameDivider.setVisibility(View.GONE);
      } else {
        this.nameView.setText(String.format(
          getString(2131297197), new Object[] { vCard
          .getText() }));
      }

      if (TextUtils.isEmpty(vCard.getFormat())) {
        this.noteView.setVisibility(View.GONE);
        this.noteDivider.setVisibility(View.GONE);
      } else {
        this.noteView.setText(String.format(
          getString(2131298096), new Object[] { vCard
          .getFormat() }));
      }

      if (TextUtils.isEmpty(vCard.getDescription())) {
        this.companyView.setVisibility(View.GONE);
        this.companyDivider.setVisibility(View.GONE);
      } else {
        this.companyView.setText(String.format(
          getString(2131297463), new Object[] { vCard
          .getDescription() }));
      }

      if (TextUtils.isEmpty(vCard.getPhone())) {
        this.extraView.setVisibility(View.GONE);
        this.extraDivider.setVisibility(View.GONE);
      } else {
        this.extraView.setText(String.format(
          getString(2131296320), new Object[] { vCard
          .getPhone() }));
      }

      // Only rows that are shown get a click listener, so listeners never receive an empty field.
      if (TextUtils.isEmpty(vCard.getEmail())) {
        this.tertiaryPhoneView.setVisibility(View.GONE);
        this.tertiaryPhoneDivider.setVisibility(View.GONE);
      } else {
        this.tertiaryPhoneView.setText(String.format(
          getString(2131298048), new Object[] { vCard
          .getEmail() }));
        this.tertiaryPhoneView
          .setOnClickListener(new AddressClickListener(this, vCard));
      }

      if (TextUtils.isEmpty(vCard.getWebsite())) {
        this.phoneView.setVisibility(View.GONE);
        this.phoneDivider.setVisibility(View.GONE);
      } else {
        this.phoneView.setText(String.format(
          getString(2131297189), new Object[] { vCard
          .getWebsite() }));
        this.phoneView
          .setOnClickListener(new PhoneClickListener(this, vCard));
      }

      if (TextUtils.isEmpty(vCard.getName())) {
        this.emailView.setVisibility(View.GONE);
        this.emailDivider.setVisibility(View.GONE);
      } else {
        this.emailView.setText(String.format(
          getString(2131296872), new Object[] { vCard
          .getName() }));
        this.emailView
          .setOnClickListener(new VcardEmailClickListener(this, vCard));
      }

      if (TextUtils.isEmpty(vCard.getNote())) {
        this.urlView.setVisibility(View.GONE);
        this.urlDivider.setVisibility(View.GONE);
      } else {
        this.urlView.setText(String.format(
          getString(2131298172), new Object[] { vCard
          .getNote() }));
        this.urlView
          .setOnClickListener(new VcardDoneClickListener(this, vCard));
      }

      // This row has no divider, so only the text view is hidden.
      if (TextUtils.isEmpty(vCard.getCategory()))
        this.jobTitleView.setVisibility(View.GONE);
      else {
        this.jobTitleView.setText(String.format(
          getString(2131297435), new Object[] { vCard
          .getCategory() }));
      }

      // The listener gets the same parsed object the rows were filled from.
      this.saveContactButton.setOnClickListener(new VcardSaveClickListener(this, vCard));
    }
  }

  /**
   * Each extra uses the same getter as the row that shows it: "email" takes getName() from
   * emailView and "phone" takes getWebsite() from phoneView. Keep both places in step.
   */
  public void addToContacts(ParsedBarcode vCard)
  {
    // An INSERT on the contacts URI opens the system editor prefilled from the extras; nothing is
    // saved without the user.
    Intent intent = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));

    intent.setType("vnd.android.cursor.dir/person");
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

    findViewById(2131755144).setBackgroundResource(isDarkMode ? 2131624107 : 2131624157);
    findViewById(2131755145).setBackgroundResource(isDarkMode ? 2131624107 : 2131624441);

    // One divider colour and one text colour serve all rows. Row backgrounds follow the same
    // night/day choice.
    int dividerColor = getResources().getColor(isDarkMode ? 2131624126 : 2131624124);

    this.nameDivider.setBackgroundColor(dividerColor);
    this.noteDivider.setBackgroundColor(dividerColor);
    this.companyDivider.setBackgroundColor(dividerColor);
    this.extraDivider.setBackgroundColor(dividerColor);
    this.tertiaryPhoneDivider.setBackgroundColor(dividerColor);
    this.phoneDivider.setBackgroundColor(dividerColor);
    this.emailDivider.setBackgroundColor(dividerColor);
    this.urlDivider.setBackgroundColor(dividerColor);

    int textColor = getResources().getColor(isDarkMode ? 2131624364 : 2131624006);

    // The job title row gets text and background colours but has no divider to recolour.
    this.nameView.setTextColor(textColor);
    this.noteView.setTextColor(textColor);
    this.companyView.setTextColor(textColor);
    this.extraView.setTextColor(textColor);
    this.tertiaryPhoneView.setTextColor(textColor);
    this.phoneView.setTextColor(textColor);
    this.emailView.setTextColor(textColor);
    this.urlView.setTextColor(textColor);
    this.jobTitleView.setTextColor(textColor);

    this.nameView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);
    this.noteView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);
    this.companyView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);
    this.extraView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);
    this.tertiaryPhoneView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);
    this.phoneView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);
    this.emailView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);
    this.urlView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);
    this.jobTitleView.setBackgroundResource(isDarkMode ? 2130838177 : 2130839068);

    findViewById(2131755162).setBackgroundResource(isDarkMode ? 2130839071 : 2130839070);
  }
}
