package unnamed;

public class DownloadListAdapter {}
