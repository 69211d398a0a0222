package unnamed;

import java.io.Serializable;

/**
 * Address details a location may carry along with its coordinates.
 */
public class LocationExtra implements Serializable {
    private static final long serialVersionUID = 1L;
}
