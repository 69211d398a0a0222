/*
 * Holds the counter that ContainerType's constructor increments to give each constant its uid.
 */
package unnamed;

class IdGenerator {
    protected static int nextId = 0;
}
