/*
 * Plain mutable row data: viewType chooses the holder layout, action chooses the click handling,
 * and checked sets the checkbox state.
 */
package com.quaralin.android.model;

public class ListItem {
    public int viewType, action, color;

    public String title, summary;

    public boolean checked;

    public ListItem(int viewType, int action, int color, String title, String summary,
                    boolean checked) {
        this.viewType = viewType;
        this.action = action;
        this.color = color;
        this.title = title;
        this.summary = summary;
        this.checked = checked;
    }
}
