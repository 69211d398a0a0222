/*
 * Plain holder grouping a HandlerRegistry, a FragmentNode and one arbitrary value.
 */
package unnamed;

final class ReferenceBundle {

    HandlerRegistry first;
    FragmentNode second;
    Object value;
}
