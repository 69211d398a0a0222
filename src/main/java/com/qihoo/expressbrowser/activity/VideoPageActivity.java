/*
 * Hosts a NewsVideoTabFragment below a title bar whose back control finishes the screen. The
 * system back key finishes only when no fragment exists or no video is playing.
 * isScrollFinishEnable returns false for this screen.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.qihoo.expressbrowser.R;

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

    setContentView(R.layout.layout_7f040011);

    this.titleView = ((TextView)findViewById(R.id.title));
    this.titleView.setText(R.string.string_7f0907c1);

    this.backButton = ((TextView)findViewById(R.id.id_7f100078));
    this.backButton.setOnClickListener(this);

    this.videoFragment = new NewsVideoTabFragment();

    // commit() schedules the transaction, so the fragment is attached after onCreate returns, not
    // during this call.
    getSupportFragmentManager().beginTransaction().add(R.id.id_7f100077, this.videoFragment).commit();
  }

  public boolean isScrollFinishEnable()
  {
    return false;
  }

  public void onClick(View v)
  {
    if (R.id.id_7f100078 == v.getId())
      finish();
  }

  public void onBackPressed()
  {
    // super.onBackPressed() is never called, so while a video plays the back press is consumed
    // without any effect here.
    if ((this.videoFragment == null) || (!this.videoFragment.isVideoPlaying()))
      finish();
  }
}
