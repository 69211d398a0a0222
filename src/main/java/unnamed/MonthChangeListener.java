/*
 * Month wheel listener that turns the selected index into a month number and rebuilds the day
 * wheel through updateDays with the day range that month allows. The index offset depends on where
 * the month adapter starts: at minMonth when the range is one year or the first year is selected,
 * otherwise at 1. Only the first month of the range starts at minDay and only the last ends at
 * maxDay; updateDays then caps 31 to the month's real length.
 */
package unnamed;

import java.util.List;

class MonthChangeListener implements WheelSelectListener {
    /**
     * Month numbers as strings that have 31 days; the same list is given to the year listener.
     */
    final List longMonthsList;
    final WheelDatePicker datePicker;
    final List shortMonthsList;

    MonthChangeListener(WheelDatePicker datePicker, List longMonthsList, List shortMonthsList) {
        this.datePicker = datePicker;
        this.longMonthsList = longMonthsList;
        this.shortMonthsList = shortMonthsList;
    }

    @Override
    public void onItemSelected(int index) {
        int currentMonth = index + 1;

        // The adapter starts at minMonth. With minYear = maxYear = 2020, minMonth 3 and maxMonth
        // 8, index 2 gives month 5, which falls to the last case with days 1..31.
        if (this.datePicker.minYear == this.datePicker.maxYear) {//一年最早一年最晚
            currentMonth = this.datePicker.minMonth + currentMonth - 1;

            if (this.datePicker.minMonth == this.datePicker.maxMonth) {
                this.datePicker.updateDays(this.datePicker.selectedYear, currentMonth, this.datePicker.minDay, this.datePicker.maxDay,
                        this.longMonthsList, this.shortMonthsList);

            } else if (this.datePicker.minMonth == currentMonth) {
                this.datePicker.updateDays(this.datePicker.selectedYear, currentMonth, this.datePicker.minDay, 31, this.longMonthsList, this.shortMonthsList);

            } else if (this.datePicker.maxMonth == currentMonth) {
                this.datePicker.updateDays(this.datePicker.selectedYear, currentMonth, 1, this.datePicker.maxDay, this.longMonthsList, this.shortMonthsList);

            } else {//情况四

                this.datePicker.updateDays(this.datePicker.selectedYear, currentMonth, 1, 31, this.longMonthsList, this.shortMonthsList);
            }

        } else {
            if (this.datePicker.selectedYear == this.datePicker.minYear) //同是第一年
            {
                currentMonth = this.datePicker.minMonth + currentMonth - 1;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (this.datePicker.minMonth == currentMonth) {
                    this.datePicker.updateDays(this.datePicker.selectedYear, currentMonth, this.datePicker.minDay, 31, this.longMonthsList, this.shortMonthsList);
                } else
                    this.datePicker.updateDays(this.datePicker.selectedYear, currentMonth, 1, 31, this.longMonthsList, this.shortMonthsList);

            } else if (this.datePicker.selectedYear == this.datePicker.maxYear) {//同是最后一年
                //判断大小月及是否闰年,用来确定"日"的数据
                if (currentMonth == this.datePicker.maxMonth) {
                    // In the last year the adapter starts at 1, so monthWheel.getCurrentItem() +
                    // 1, like index + 1, is the month number.
                    this.datePicker.updateDays(this.datePicker.selectedYear,
                            this.datePicker.monthWheel.getCurrentItem() + 1,
                            1,
                            this.datePicker.maxDay,
                            this.longMonthsList,
                            this.shortMonthsList);
                } else
                    this.datePicker.updateDays(this.datePicker.selectedYear,
                            this.datePicker.monthWheel.getCurrentItem() + 1,
                            1, 31,
                            this.longMonthsList,
                            this.shortMonthsList);

            } else {//情况三
                //判断大小月及是否闰年,用来确定"日"的数据

                this.datePicker.updateDays(this.datePicker.selectedYear, currentMonth, 1, 31, this.longMonthsList, this.shortMonthsList);
            }

        }
    }
}
