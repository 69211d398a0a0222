/*
 * Holds a policy's type and extra string, taken from the cloud policy model; only the type has a
 * getter.
 */
package unnamed;

public class PolicyExtra {
    final PolicyManager owner;
    private final int type;
    private final String extra;

    PolicyExtra(PolicyManager owner, int type, String extra){
        this.owner = owner;
        this.type = type;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }
}
