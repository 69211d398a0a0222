package unnamed;

class AccountDialogFactoryHolder {
    /**
     * Created when getInstance first loads this class; class initialization runs only once.
     */
    static final AccountDialogFactory instance = new AccountDialogFactory();
}
