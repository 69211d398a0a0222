/*
 * Done-action callback that presses the fragment's reset button, so finishing input runs the same
 * path as a tap.
 */
package unnamed;

class ResetButtonTrigger implements OnDoneListener {
    final FindPwdFragment fragment;

    ResetButtonTrigger(FindPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        this.fragment.resetButton.performClick();
    }
}
