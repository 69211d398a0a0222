/*
 * Two storage modes; StoreFacade compares them when choosing an event store.
 */
package unnamed;

enum StoreMode {

    File,

    Provider;

}
