/*
 * Builds a date label for a timestamp: "今天" and the time when the timestamp falls today, otherwise
 * the day of month, an entry of the R.array.date array chosen by month, and the time. The two
 * methods share state through static fields: updateDisplay fills them and setDateText then applies
 * an absolute text-size span over the label part.
 */
package com.sytalio.tuan.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.DateUtils;
import com.sytalio.tuan.R;

public class DateLabelUtils {
    private static String displayText;
    private static String dayLabel;
    private static String[] weekNames;

    private static void updateDisplay(long dateMills) {
        weekNames = ResourceUtil.getStringArray(R.array.date);

        // Expects formatLongTimestamp to return a date and a time separated by whitespace, with
        // the date as year-month-day joined by hyphens; dateArr[1] is the time shown after the
        // label.
        String[] dateArr = DateUtils.formatLongTimestamp(dateMills).split("\\s+");
        String hourAndMinute = dateArr[1];
        String[] yearMonthDate = dateArr[0].split("-");
        String year = yearMonthDate[0];
        String month = yearMonthDate[1];
        String date = yearMonthDate[2];


        int intMonth = Integer.parseInt(month);

        // Month 3 selects index 2 of the array, so the array needs at least twelve entries for
        // every month to resolve.
        String monthDisName = weekNames[intMonth - 1];
        String currentYear = DateUtils.formatNow(DateUtils.DATE_FORMAT).split("-")[0];
        StringBuilder sb = new StringBuilder();

        // Today is decided by comparing the DATE_FORMAT strings of now and of the timestamp.
        if (DateUtils.formatNow(DateUtils.DATE_FORMAT).equals(DateUtils.formatTimeMillis(dateMills, DateUtils.DATE_FORMAT))) {   // 当天
            dayLabel = "今天";
            sb.append(dayLabel).append("  ").append(hourAndMinute);

        } else {
            dayLabel = date + " " + monthDisName;

            sb.append(dayLabel).append("  ").append(hourAndMinute);
        }

        Logger.info(sb.toString());
        displayText = sb.toString();
    }

    public static void setDateText(long dateMills, TextView tvDate) {
        DateLabelUtils.updateDisplay(dateMills);
        SpannableString spanString = new SpannableString(displayText);
        AbsoluteSizeSpan span0 = new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.text_size_normal));
        // The span covers only dayLabel's characters, so the time after the two spaces keeps the
        // TextView's own text size.
        spanString.setSpan(span0, 0, dayLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDate.setText(spanString);
    }

}
