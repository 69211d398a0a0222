package unnamed;

public interface DialogListener {}
