package unnamed;

/** Hears a network task of a news card (a like or dislike report) go through its stages. */
public interface NetTaskListener {
    void onTaskPreExecute();

    void onTaskProgress(int progress, int max);

    void onTaskResult(NewsTaskResult result);
}
