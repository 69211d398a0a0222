package unnamed;

class ToasterHolder {
    /**
     * Created when getInstance first loads this class; class initialization runs only once.
     */
    static final Toaster instance = new Toaster();
}
