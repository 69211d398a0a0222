package unnamed;

public interface SelectCallback {

    void onSelected(int index);

}
