/*
 * Maps an event id to a new request object: 1 gives NewsListUrlRequest, 2 TbCityUrlRequest, 3
 * ConfigUrlRequest for "adbanner" and 4 MaJiaJsonRequest built from args. Any other id gives null,
 * and args are used only for 4.
 */
package unnamed;

public class StatsFactory {
	public static StatsEvent create(int eventId, String... args) {
		StatsEvent statsEvent = null;
		switch (eventId) {
		case 1:
			statsEvent = new NewsListUrlRequest();
			break;
		case 2:
			statsEvent = new TbCityUrlRequest();
			break;

		case 3:
			statsEvent = new ConfigUrlRequest("adbanner");
			break;

		case 4:
			statsEvent = new MaJiaJsonRequest(args);
			break;
		}
		return statsEvent;
	}
}
