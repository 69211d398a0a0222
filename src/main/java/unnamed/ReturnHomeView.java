/*
 * Inflates the return-home layout into itself and reports where its home icon sits.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ReturnHomeView extends LinearLayout{
    private ImageView homeIcon;
    private View returnHomeView;

    public ReturnHomeView(Context context) {
        super(context);
        inflate(context, LayoutIds2.newssdk_layout_return_home, this);
        returnHomeView = findViewById(ResourceIds3.v_return_home);
        homeIcon = (ImageView)findViewById(ResourceIds3.iv_return_home);
    }
	
	/**
	 * The position is relative to the icon's parent and stays 0 until layout has run.
	 */
	public int getHomeLeft(){
		return homeIcon.getLeft();
	}
	
	public int getHomeTop(){
		return homeIcon.getTop();
	}
}
