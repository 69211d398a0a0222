package unnamed;

/**
 * time is the seconds passed to one addTime call. totalTime is the running sum, held on the task
 * stored per url.
 */
public class TimeCalcTask {
	public int type; 
	public String url;
	public int time;
	public int totalTime;

	public long startTime = 0L;
	
	public StatFilter filter;

	public TimeCalcTask(int _type, String _url, int _time) {
		type = _type;
		url = _url;
		time = _time;
		// Set at construction so finishCalc's startTime == 0 check passes for tasks that are never
		// resumed.
		startTime = System.currentTimeMillis();
	}
}
