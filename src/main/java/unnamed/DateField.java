package unnamed;

/**
 * The date fields a wheel can show.
 */
public enum DateField {
	
	/** Year */
	YEAR,
	/** Month */
	MONTH,
	/** Day of month */
	DAY
}
