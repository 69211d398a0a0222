/*
 * Checks a FragmentManager's fragments from last to first for one that isAcceptingFragment allows.
 * If none qualifies, it pops the back stack when more than one entry exists. The result says
 * whether either step took effect.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentStackHelper {

    /**
     * 从后往前询问各fragment，有一个接受即返回true；否则回退栈多于一项时弹出一项并返回true
     * 
     * @param fgMng 高层fragment管理类
     * @return 已处理则返回true，否则false
     */
    public static boolean popAcceptingFragment(android.support.v4.app.FragmentManager fgMng) {
        List<Fragment> fgList = fgMng.getFragments();
        if (fgList != null) {
            int idx = fgList.size() - 1;
            Fragment fg = null;
            // A match returns true without popping anything, and null entries in the list are
            // rejected by isAcceptingFragment.
            while (idx >= 0) {
                fg = fgList.get(idx);
                if (isAcceptingFragment(fg)) {
                    return true;
                }
                idx--;
            }
            // The last back-stack entry is never popped here; with one entry or none, the method
            // returns false.
            if (fgMng.getBackStackEntryCount() > 1) {
                fgMng.popBackStack();
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isAcceptingFragment(Fragment fragment) {
        // Accepts only a non-null fragment that is added and visible and that implements
        // AgreementChecker with the agreement checked.
        return (fragment != null) && fragment.isAdded() && fragment.isVisible()
            && (fragment instanceof AgreementChecker) && ((AgreementChecker) fragment).isAgreementChecked();
    }
}
