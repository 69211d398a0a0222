/*
 * Counter kept outside the enum, because enum constant initializers cannot read the enum's own
 * static fields.
 */
package unnamed;

class SequenceCounter {
    protected static int nextSequence = 0;
}
