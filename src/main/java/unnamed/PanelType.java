/*
 * Lists four panel kinds, each holding a float weight from 1 to 4.
 */
package unnamed;

public enum PanelType {
	RELATE(1), LOOKMORE(2), AD(3), COMMENT(4);

	float weight = 0;

	private PanelType(float weight) {
		this.weight = weight;
	}

	public float getWeight() {
		return weight;
	}
}
