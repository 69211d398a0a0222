/*
 * States an UnfoldableView moves through, set by the fold and unfold animations.
 */
package unnamed;

public enum FoldState {
    FOLDED,
    UNFOLDED,
    ISFOLDING,
    ISUNFOLDING
}
