package unnamed;

/**
 * Pull-down refresh of a news list (RefreshListView).
 */
public interface PullDownRefreshListener extends RefreshListener2 {
}
