package unnamed;

public interface IntCallback {

    void onIndexSelected(int index);

}
