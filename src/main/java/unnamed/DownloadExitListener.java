package unnamed;

public class DownloadExitListener {}
