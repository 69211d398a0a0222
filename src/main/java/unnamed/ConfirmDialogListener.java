package unnamed;

public interface ConfirmDialogListener {}
