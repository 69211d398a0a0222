/*
 * Elastic easing: 1 plus a sine wave whose amplitude 2^(-10·input) falls from 1 at input 0 to
 * about 0.001 at 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator
{

	private float mPeroid = 0;

	public ElasticInterpolator(float peroid)
	{
		mPeroid = peroid; //周期（震荡系数）
	}

    	@Override
    	public float getInterpolation(float input)
    	{
		return (float)(Math.pow(2,- 10 * input) * Math.sin((input-mPeroid/4) * 1.8849555921538759 / mPeroid) + 1);
    	}
}
