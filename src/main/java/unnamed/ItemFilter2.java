/*
 * Test over a list of BackStackTransaction and a list of Boolean.
 */
package unnamed;

import java.util.ArrayList;

interface ItemFilter2 {
    boolean accept(ArrayList<BackStackTransaction> backStack, ArrayList<Boolean> verified);
}
