package unnamed;

import java.util.List;

/** Outcome of a news card's network task: an error flag, or the server's answer. */
public class NewsTaskResult {
    public boolean hasError;
    public HeadlineResponse headlineResponse;

    /** The server's answer to a like or dislike: the current counts of each news. */
    public static class HeadlineResponse {
        public List<StatusItem> zanCaiItems;
    }
}
