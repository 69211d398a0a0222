package unnamed;

public class ClearHistoryDialogListener {}
