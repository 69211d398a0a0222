/*
 * Posted after a touch ends, this clamps the edit field's selection so that neither end lies past
 * the last dot. For "a.txt" with a selection of 3..5, both ends become 1, which puts the cursor
 * just before ".txt".
 */
package unnamed;

/**
 * 将选区限制在扩展名之前
 */
class FileNameSelectionRunnable implements Runnable {
    final FileNameTouchListener owner;

    FileNameSelectionRunnable(FileNameTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int lastIndexOf = this.owner.editText.getText() == null ? -1 : this.owner.editText.getText().toString().lastIndexOf('.');
        // A name with no dot leaves the selection untouched.
        if (lastIndexOf >= 0) {
            int selectionStart = this.owner.editText.getSelectionStart();
            int selectionEnd = this.owner.editText.getSelectionEnd();
            if (selectionStart > lastIndexOf) {
                selectionStart = lastIndexOf;
            }
            if (selectionEnd > lastIndexOf) {
                selectionEnd = lastIndexOf;
            }
            this.owner.editText.setSelection(selectionStart, selectionEnd);
        }
    }
}
