/*
 * Adapter over the consecutive integers minValue..maxValue inclusive, where index i maps to
 * minValue + i; for example 1900..2100 gives 201 items.
 */
package unnamed;

/**
 * Numeric Wheel adapter.
 */
class NumericWheelAdapter implements WheelAdapter {

	final WheelDatePicker picker;

    /** The min value. */
    private int minValue;
    
    /** The max value. */
    private int maxValue;

    public NumericWheelAdapter(WheelDatePicker picker,int minValue, int maxValue) {
		this.picker = picker;
        this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public Object getItem(int index) {
		// Out-of-range indexes yield 0 instead of throwing.
		if (index >= 0 && index < this.getItemsCount()) {
            return this.minValue + index;
        }
		return Integer.valueOf(0);
	}

	@Override
	public int getItemsCount() {
		return this.maxValue - this.minValue + 1;
	}

	@Override
	public int indexOf(Object o) {
        int result = -1;
        try {
            // There is no range check: with minValue 10, an argument of 5 gives -5. A null or
            // non-Integer argument is caught and gives -1.
            result = ((Integer)o) - this.minValue;
        } catch( Exception e ) {
            // do nothing
        }
        return result;
	}
}
