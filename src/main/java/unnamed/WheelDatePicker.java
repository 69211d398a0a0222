/*
 * Drives three wheels, for year, month and day, found under a root view, so that only dates
 * between (minYear, minMonth, minDay) and (maxYear, maxMonth, maxDay) can be picked. setDate
 * builds the three adapters for the given date and attaches YearChangeListener and
 * MonthChangeListener, which call back into updateDays whenever the year or month changes.
 * selectedYear is the shared state that tells those listeners and getDate whether the month wheel
 * starts at minMonth or at 1. The wheel fields are only assigned in setDate, so the color and
 * divider setters must be called after it.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.usercenter.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 三个WheelView ，年月日。可设置日期范围。
 */

public class WheelDatePicker {
    private View rootView;

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The textSize given here replaces the default of 18 and is applied at the end of setDate.
     */
    public WheelDatePicker(View view, int gravity, int textSize) {
        this.rootView = view;
        this.gravity = gravity;
        this.textSize = textSize;
        setView(view);
    }

    private int gravity;

    /**
     * Inclusive year bounds; the year wheel shows one item per year.
     */
    int minYear = 1900; // 下限
    int maxYear = 2100; // 上限
    private WheelView yearWheel;

    /**
     * Month bounds as 1-based month numbers; minMonth applies only in minYear and maxMonth only in
     * maxYear.
     */
    int minMonth = 1;
    int maxMonth = 12;
    WheelView monthWheel;

    /**
     * Day bounds; minDay applies only in minMonth of minYear, and maxDay only in maxMonth of
     * maxYear. setDate may lower the stored maxDay to that month's length, while updateDays only
     * caps its own parameter.
     */
    int minDay = 1;
    int maxDay = 31;
    private WheelView dayWheel;

    /**
     * Year last set by setDate or the year listener; the month listener and getDate compare it
     * with minYear and maxYear.
     */
    int selectedYear;   //用于判断最后一项是否被选中

    private int textSize = 18;

    int textColorOut;//分割线以外的文字颜色

    //分割线之间的文字颜色
    int textColorCenter;
    //分割线颜色
    int dividerColor;
    float itemSpacing = 1.6f;

    /**
     * Sets date.        @param year the year
     */
    public void setDate(int year, int month, int day) {
        // Month numbers as strings: long months have 31 days and short months 30, and February is
        // the remaining case.
        String[] longMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] shortMonths = new String[]{"4", "6", "9", "11"};
        List longMonthsList = Arrays.asList(longMonths);
        List shortMonthsList = Arrays.asList(shortMonths);
        this.selectedYear = year;
        // 年
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        yearWheel.setCenterLabel(true);
        yearWheel.setTextType(DateField.YEAR);
        yearWheel.setAdapter(new NumericWheelAdapter(this, minYear, maxYear));// 设置"年"的显示数据
        // The index is the year's offset from minYear; with minYear 1900, the year 1990 gives
        // index 90.
        yearWheel.setCurrentItem(year - minYear);// 初始化时显示的数据
        yearWheel.setGravity(gravity);

        // 月
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        monthWheel.setCenterLabel(true);
        monthWheel.setTextType(DateField.MONTH);

        if (minYear == maxYear) {//情况一
            monthWheel.setAdapter(new NumericWheelAdapter(this, minMonth, maxMonth));
            // month is zero-based here: with minMonth 3, May (4) maps to index 4 + 1 - 3 = 2,
            // which is the item showing 5.
            monthWheel.setCurrentItem(month + 1 - minMonth);
        } else {
            if (year == minYear) {//滚到第一年
                // 月份
                monthWheel.setAdapter(new NumericWheelAdapter(this, minMonth, 12));
                // In the first year the adapter also starts at minMonth, so the same offset
                // applies.
                monthWheel.setCurrentItem(month + 1 - minMonth);
            } else if (year == maxYear) {//滚到最后一年
                monthWheel.setAdapter(new NumericWheelAdapter(this, 1, maxMonth));
                // The adapter starts at 1, so the zero-based month is already the index.
                monthWheel.setCurrentItem(month);
            } else {
                monthWheel.setAdapter(new NumericWheelAdapter(this, 1, 12));
                monthWheel.setCurrentItem(month);
            }

        }
        monthWheel.setGravity(gravity);

        // 日
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        dayWheel.setCenterLabel(true);
        dayWheel.setTextType(DateField.DAY);

        // A single-month range clamps the stored maxDay itself to that month's length, and later
        // listener calls pass that stored value on to updateDays.
        if (minYear == maxYear && minMonth == maxMonth) {//起止年与月都一样
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (longMonthsList.contains(String.valueOf(month + 1))) {
                if (maxDay > 31) {
                    maxDay = 31;
                }
                dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, maxDay));
            } else if (shortMonthsList.contains(String.valueOf(month + 1))) {
                if (maxDay > 30) {
                    maxDay = 30;
                }
                dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, maxDay));
            } else {
                // Gregorian leap rule: 2000 is a leap year and gives 29 days, and 1900 is not and
                // gives 28.
                if ((year % 4 == 0 && year % 100 != 0)
                        || (year % 400 == 0)) {
                    if (maxDay > 29) {
                        maxDay = 29;
                    }

                    dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, maxDay));
                } else {
                    if (maxDay > 28) {
                        maxDay = 28;
                    }
                    dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, maxDay));

                }
            }
            // The day adapter starts at minDay, so the index is day - minDay.
            dayWheel.setCurrentItem(day - minDay);
        } else {
            //滚到第一年
            if (year == minYear && month + 1 == minMonth) {
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (longMonthsList.contains(String.valueOf(month + 1))) {
                    // First month of the first year: days start at minDay and end at the month's
                    // length.
                    dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, 31));
                } else if (shortMonthsList.contains(String.valueOf(month + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, 30));
                } else {
                    if ((year % 4 == 0 && year % 100 != 0)
                            || (year % 400 == 0))
                        dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, 28));
                }
                dayWheel.setCurrentItem(day - minDay);
            } else if (year == maxYear && month + 1 == maxMonth) {
                // 判断大小月及是否闰年,用来确定"日"的数据 滚到最后一年
                if (longMonthsList.contains(String.valueOf(month + 1))) {
                    // Last month of the last year: days run from 1 to maxDay, and the stored
                    // maxDay is lowered to the month's length when it is larger.
                    if (maxDay > 31) {
                        maxDay = 31;
                    }
                    dayWheel.setAdapter(new NumericWheelAdapter(this, 1, maxDay));
                } else if (shortMonthsList.contains(String.valueOf(
                        month + 1))) {
                    if (maxDay > 30) {
                        maxDay = 30;
                    }

                    dayWheel.setAdapter(new NumericWheelAdapter(this, 1, maxDay));
                } else {
                    if ((year % 4 == 0 && year % 100 != 0)
                            || (year % 400 == 0)) {

                        if (maxDay > 29) {
                            maxDay = 29;
                        }

                        dayWheel.setAdapter(new NumericWheelAdapter(this, 1, maxDay));
                    } else {
                        if (maxDay > 28) {
                            maxDay = 28;
                        }
                        dayWheel.setAdapter(new NumericWheelAdapter(this, 1, maxDay));

                    }
                }
                // The adapter starts at 1 here, so the index is day - 1.
                dayWheel.setCurrentItem(day - 1);
            } else {
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (longMonthsList.contains(String.valueOf(month + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(this, 1, 31));
                } else if (shortMonthsList.contains(String.valueOf(month + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(this, 1, 30));
                } else {
                    if ((year % 4 == 0 && year % 100 != 0)
                            || (year % 400 == 0))
                        dayWheel.setAdapter(new NumericWheelAdapter(this, 1, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(this, 1, 28));
                }
                dayWheel.setCurrentItem(day - 1);
            }

        }

        dayWheel.setGravity(gravity);

        // 添加"年"监听
        WheelSelectListener wheel_listener_year = new YearChangeListener(this,
        longMonthsList, shortMonthsList);

        // 添加"月"监听
        WheelSelectListener wheel_listener_month = new MonthChangeListener(this,
                longMonthsList, shortMonthsList);

        // Both listeners share the same month lists built above.
        yearWheel.setOnItemSelectedListener(wheel_listener_year);
        monthWheel.setOnItemSelectedListener(wheel_listener_month);

        // Only the text size is applied here; colors and divider type are pushed by their own
        // setters.
        applyTextSize();
    }


    /**
     * 用来替换改变日的数据的方法
     */
    final void updateDays(int year, int month, int minDay, int maxDay, List<String>
            longMonthsList, List<String> shortMonthsList) {

        // Index of the day selected before the adapter is replaced; it is kept unless the new
        // range is shorter.
        int lastDayOfMonth = dayWheel.getCurrentItem();

        // Unlike in setDate, month here is 1-based.
        if (longMonthsList.contains(String.valueOf(month))) {
            if (maxDay > 31) {
                maxDay = 31;
            }
            dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, maxDay));
        } else if (shortMonthsList.contains(String.valueOf(month))) {

            if (maxDay > 30) {
                maxDay = 30;
            }
            dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, maxDay));
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
            {
                if (maxDay > 29) {
                    maxDay = 29;
                }
                dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, maxDay));
            } else
            {
                if (maxDay > 28) {
                    maxDay = 28;
                }
                dayWheel.setAdapter(new NumericWheelAdapter(this, minDay, maxDay));
            }
        }
        // Clamp to the last day: with minDay 1, the 31st of January (index 30) becomes the 28th
        // (index 27) after switching to a non-leap February.
        if (lastDayOfMonth > dayWheel.getAdapter().getItemsCount() - 1) {
            lastDayOfMonth = dayWheel.getAdapter().getItemsCount() - 1;
            dayWheel.setCurrentItem(lastDayOfMonth);
        }
    }

    /**
     * Set text size.
     */
    private void applyTextSize() {
        // Pushes textSize to all three wheels; like the other apply methods, it needs setDate to
        // have run.
        dayWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        yearWheel.setTextSize(textSize);
    }

    /**
     * Set text color out.
     */
    private void applyTextColorOut() {
        dayWheel.setTextColorOut(textColorOut);
        monthWheel.setTextColorOut(textColorOut);
        yearWheel.setTextColorOut(textColorOut);
    }

    /**
     * Set text color center.
     */
    private void applyTextColorCenter() {
        dayWheel.setTextColorCenter(textColorCenter);
        monthWheel.setTextColorCenter(textColorCenter);
        yearWheel.setTextColorCenter(textColorCenter);
    }

    /**
     * Set divider color.
     */
    private void applyDividerColor() {
        dayWheel.setDividerColor(dividerColor);
        monthWheel.setDividerColor(dividerColor);
        yearWheel.setDividerColor(dividerColor);
    }

    /**
     * The Divider type.
     */
    private DividerType dividerType;

    private void applyDividerType() {
        dayWheel.setDividerType(dividerType);
        monthWheel.setDividerType(dividerType);
        yearWheel.setDividerType(dividerType);
    }

    public String getDate() {
        StringBuffer sb = new StringBuffer();
        // The month wheel starts at minMonth only in the first year, and the day wheel starts at
        // minDay only in that year's first month.
        if (selectedYear == minYear) {
            // True only when the month index is 0, which is the first allowed month.
            if (monthWheel.getCurrentItem() + minMonth == minMonth) {//当选中最小月
                sb.append((yearWheel.getCurrentItem() + minYear))
                        .append("-").append(monthWheel.getCurrentItem() + minMonth)
                        .append("-").append((dayWheel.getCurrentItem() + minDay));
            } else {
                sb.append((yearWheel.getCurrentItem() + minYear))
                        .append("-").append(monthWheel.getCurrentItem() + minMonth)
                        .append("-").append((dayWheel.getCurrentItem() + 1));
            }
        } else {
            sb.append((yearWheel.getCurrentItem() + minYear))
                    .append("-").append((monthWheel.getCurrentItem() + 1))
                    .append("-").append((dayWheel.getCurrentItem() + 1));
        }

        // The parts are not zero-padded: March 5, 2021 comes out as 2021-3-5.
        return sb.toString();
    }

    /**
     * Only replaces the root; wheels already found in setDate stay bound to the old one.
     */
    public void setView(View view) {
        this.rootView = view;
    }

    /**
     * 设置分割线颜色
     *
     * @param dividerColor 颜色值
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        this.applyDividerColor();
    }

    /**
     * 设置分割线的类型 {@link DividerType}
     *
     * @param dividerType 分割线类型
     */
    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        this.applyDividerType();
    }


    /**
     * 设置分割线中间Item的文字颜色
     *
     * @param textColorCenter 颜色值
     */
    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        this.applyTextColorCenter();
    }

    /**
     * 设置分割线以外文字的颜色
     *
     * @param textColorOut 颜色值
     */
    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        this.applyTextColorOut();
    }

}
