package unnamed;

public class DownloadUpdateThread {}
