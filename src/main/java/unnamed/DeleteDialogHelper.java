package unnamed;

public class DeleteDialogHelper {}
