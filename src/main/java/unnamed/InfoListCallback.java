/*
 * Saves a fetched sqid as the current one and sets it as the app's city code.
 */
package unnamed;

final class InfoListCallback implements SqidListener {

	@Override
	public void onSqid(String sqid) {
	    NewsSdkStatus.setCurrentSqid(AppContext.getContext(), sqid);
		AppContext.setCityCode(sqid);
	}
	
}
