/*
 * Callback the account list invokes with the account the user tapped.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

interface OnAccountSelectedListener {
    void onAccountSelected(QihooAccount qihooAccount);
}
