package unnamed;

public class DownloadPrepareTask {}
