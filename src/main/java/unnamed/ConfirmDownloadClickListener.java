package unnamed;

public class ConfirmDownloadClickListener {}
