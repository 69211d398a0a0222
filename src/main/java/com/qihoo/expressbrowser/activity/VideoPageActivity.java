package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.BaseActivity2;
import unnamed.NewsVideoTabFragment;

public class VideoPageActivity extends BaseActivity2
  implements View.OnClickListener
{
  private TextView titleView;
  private TextView backButton;
  private NewsVideoTabFragment videoFragment;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(2130968593);

    this.titleView = ((TextView)findViewById(2131755059));
    this.titleView.setText(2131298241);

    this.backButton = ((TextView)findViewById(2131755128));
    this.backButton.setOnClickListener(this);

    this.videoFragment = new NewsVideoTabFragment();

    getSupportFragmentManager().beginTransaction().add(2131755127, this.videoFragment).commit();
  }

  /**
   * Always false for this page.
   */
  public boolean isScrollFinishEnable()
  {
    return false;
  }

  public void onClick(View v)
  {
    if (2131755128 == v.getId())
      finish();
  }

  /**
   * While the fragment reports a playing video, back does nothing at all, and
   * super.onBackPressed() is never called.
   */
  public void onBackPressed()
  {
    if ((this.videoFragment == null) || (!this.videoFragment.isVideoPlaying()))
      finish();
  }
}
