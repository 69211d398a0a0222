package unnamed;

public class DownloadRefresher {}
