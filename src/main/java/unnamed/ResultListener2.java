package unnamed;

public interface ResultListener2 {

    void onResult(int what, ErrorButtonBinding errButtonBinding);

}
