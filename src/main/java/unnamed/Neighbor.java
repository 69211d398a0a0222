package unnamed;

import java.io.Serializable;

/** A neighbouring cell seen with a location fix. */
public class Neighbor implements Serializable {
    private static final long serialVersionUID = 1L;
}
