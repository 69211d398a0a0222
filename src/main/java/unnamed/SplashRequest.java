/*
 * Caller's side of a splash request; onAdLoaded receives the ad or null.
 */
package unnamed;

public interface SplashRequest {

	int getSpaceType();
	
    void onAdLoaded(TorchData torchData);

    String getPosId();

}
