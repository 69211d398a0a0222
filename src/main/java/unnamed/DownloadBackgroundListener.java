package unnamed;

public class DownloadBackgroundListener {}
