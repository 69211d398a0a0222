package unnamed;

public class DownloadClearAllListener {}
