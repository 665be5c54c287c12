/*
 * Callback that receives the clicked calendar cell view and its date.
 */
package com.gm.date.select;

import java.util.Date;

public interface OnCellClickListener {
    void onCellClicked(CalendarCellView view, Date date);
}
