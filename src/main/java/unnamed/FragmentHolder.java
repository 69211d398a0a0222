/*
 * Mutable record pairing a fragment with its visibility, parent, back-stack transactions and added
 * flag.
 */
package unnamed;

import android.support.v4.app.Fragment;

class FragmentHolder {
    public Fragment fragment;
    public boolean hidden;
    public BackStackTransaction transaction;
    public Fragment parentFragment;
    public BackStackTransaction hiddenTransaction;
    public boolean added;
}
