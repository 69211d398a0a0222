package unnamed;

/** Told how a one-finger gesture moves the view: drags by a step, flings with a speed. */
public interface TransformListener {
    void onDrag(float dx, float dy);

    void onFling(float x, float y, float velocityX, float velocityY);
}
