/*
 * Holds one fragment operation: an integer command, the target support Fragment and four animation
 * ids, all kept in public fields that are set directly.
 */
package unnamed;

import android.support.v4.app.Fragment;

public final class FragmentOp {
    // 指令
    public int command;

    // 操作的Fragment
    public Fragment fragment;

    // 进入动画id
    public int enterAnim;

    // 退出动画id
    public int exitAnim;

    // 进入动画id
    public int popEnterAnim;

    // 退出动画id
    public int popExitAnim;

    public FragmentOp() {
    }

    /**
     * Sets only the command and the fragment, so all four animation ids stay 0.
     */
    FragmentOp(int command, Fragment fragment) {
        this.command = command;
        this.fragment = fragment;
    }
}
