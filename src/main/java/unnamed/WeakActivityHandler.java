package unnamed;

/** WeakHandler under the name the download list uses: drops messages once its activity is gone. */
public class WeakActivityHandler<T> extends WeakHandler<T> {

    public WeakActivityHandler(T referent) {
        super(referent);
    }
}
