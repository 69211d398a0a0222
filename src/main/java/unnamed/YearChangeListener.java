/*
 * Year wheel listener that records the new year on the picker, rebuilds the month wheel for that
 * year's allowed months and then rebuilds the day wheel through updateDays. The month index is
 * kept across the rebuild and only clamped to the new item count, so the same index can stand for
 * another month. For example, index 0 is January in a 1..12 adapter but minMonth in a minMonth..12
 * adapter. selectedYear is set first because the month listener and getDate read it to pick their
 * offsets.
 */
package unnamed;

import java.util.List;

class YearChangeListener implements WheelSelectListener {
    /**
     * Month numbers as strings that have 31 days, built in setDate.
     */
    final List longMonthsList;
    final WheelDatePicker datePicker;
    final List shortMonthsList;

    YearChangeListener(WheelDatePicker datePicker, List longMonthsList, List shortMonthsList) {
        this.datePicker = datePicker;
        this.longMonthsList = longMonthsList;
        this.shortMonthsList = shortMonthsList;
    }

    @Override
    public void onItemSelected(int index) {
        final int currentYear = index + this.datePicker.minYear;
        this.datePicker.selectedYear = currentYear;
        // The month index selected before the adapter is replaced; it is reused below.
        int lastMonthOfYear = this.datePicker.monthWheel.getCurrentItem();

        if (this.datePicker.minYear == this.datePicker.maxYear) {//情况一
            this.datePicker.monthWheel.setAdapter(new NumericWheelAdapter(this.datePicker, this.datePicker.minMonth, this.datePicker.maxMonth));
            // Clamp only when the new range is shorter; otherwise the wheel keeps its index.
            if (lastMonthOfYear > this.datePicker.monthWheel.getAdapter().getItemsCount() - 1) {
                lastMonthOfYear = this.datePicker.monthWheel.getAdapter().getItemsCount() - 1;
                this.datePicker.monthWheel.setCurrentItem(lastMonthOfYear);
            }

            int currentMonth = this.datePicker.minMonth + lastMonthOfYear;
            if (this.datePicker.minMonth == this.datePicker.maxMonth) {
                this.datePicker.updateDays(currentYear, currentMonth, this.datePicker.minDay, this.datePicker.maxDay, this.longMonthsList, this.shortMonthsList);
            } else if (currentMonth == this.datePicker.minMonth) {
                this.datePicker.updateDays(currentYear, currentMonth, this.datePicker.minDay, 31, this.longMonthsList, this.shortMonthsList);
            } else {

                // Past the first month, only maxMonth ends at maxDay; the other months get 31,
                // which updateDays caps to the month's length.
                this.datePicker.updateDays(currentYear, currentMonth, 1, currentMonth == this.datePicker.maxMonth ? this.datePicker.maxDay : 31, this
                        .longMonthsList, this.shortMonthsList);
            }

        } else {
            // With a range of 2019-03-10..2021-08-20, switching to 2019 from index 10 gives an
            // adapter 3..12 of 10 items. The index is clamped to 9, which is month 12, with days
            // 1..31.
            if (currentYear == this.datePicker.minYear) //滚到同是第一年
            {
                // 月份
                this.datePicker.monthWheel.setAdapter(new NumericWheelAdapter(this
                        .datePicker, this.datePicker.minMonth, 12));

                if (lastMonthOfYear > this.datePicker.monthWheel.getAdapter().getItemsCount
                        () - 1) {
                    lastMonthOfYear = this.datePicker.monthWheel.getAdapter().getItemsCount() - 1;
                    this.datePicker.monthWheel.setCurrentItem(lastMonthOfYear);
                }

                int currentMonth = this.datePicker.minMonth + lastMonthOfYear;

                if (currentMonth == this.datePicker.minMonth) {
                    this.datePicker.updateDays(currentYear,
                            currentMonth,
                            this.datePicker.minDay,
                            31,
                            this.longMonthsList, this.shortMonthsList);
                } else {
                    this.datePicker.updateDays(currentYear,
                            currentMonth,
                            1,
                            31,
                            this.longMonthsList, this.shortMonthsList);
                }
            } else if (currentYear == this.datePicker.maxYear) //同是最后一年
            {
                // In that same range, switching to 2021 from index 10 gives an adapter 1..8, so
                // the index is clamped to 7. Month 8 equals maxMonth, so days run from 1 to 20.
                this.datePicker.monthWheel.setAdapter(new NumericWheelAdapter(this
                        .datePicker, 1, this.datePicker.maxMonth));

                if (lastMonthOfYear > this.datePicker.monthWheel.getAdapter().getItemsCount
                        () - 1) {
                    lastMonthOfYear = this.datePicker.monthWheel.getAdapter().getItemsCount() - 1;
                    this.datePicker.monthWheel.setCurrentItem(lastMonthOfYear);
                }

                int currentMonth = lastMonthOfYear + 1;

                if (currentMonth == this.datePicker.maxMonth) {
                    this.datePicker.updateDays(currentYear,
                            currentMonth,
                            1,
                            this.datePicker.maxDay,
                            this.longMonthsList,
                            this.shortMonthsList);
                } else {
                    this.datePicker.updateDays(currentYear,
                            currentMonth,
                            1,
                            31,
                            this.longMonthsList, this.shortMonthsList);
                }

            } else {
                // Any index fits a 1..12 adapter, so no clamp is needed, and the current index + 1
                // is the month.
                this.datePicker.monthWheel.setAdapter(new NumericWheelAdapter(this.datePicker, 1, 12));
                this.datePicker.updateDays(currentYear, this.datePicker.monthWheel.getCurrentItem() + 1, 1, 31, this.longMonthsList, this.shortMonthsList);
            }
        }
    }
}
