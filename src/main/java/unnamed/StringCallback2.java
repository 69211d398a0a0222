package unnamed;

/** Gets the result of a splash request: the source that answered ("torch", "self", "unkown"), or null. */
public interface StringCallback2 {
    void onResult(String result);
}
