package unnamed;

/**
 * Told how a gesture moves the view: one finger drags by a step or flings with a speed, two
 * fingers scale by a factor around a focus point.
 */
public interface TransformListener {
    void onDrag(float dx, float dy);

    void onFling(float x, float y, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
