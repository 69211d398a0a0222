package unnamed;

public class DownloadHelper {}
