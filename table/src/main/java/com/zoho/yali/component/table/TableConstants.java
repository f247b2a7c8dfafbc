/*
 * String keys for the parts of the empty-table message, the no-count flag and the transient-state
 * entry that holds view columns by alias.
 */
package com.zoho.yali.component.table;

public class TableConstants {
    public static final String TABLE_EMPTY_MESSAGE_TITLE = "title";
    public static final String TABLE_EMPTY_MESSAGE_BODY = "body";
    public static final String TABLE_EMPTY_MESSAGE_ICON = "icon";
    public static final String NO_COUNT = "no-count";
    public static final String ALIAS_VIEW_COLUMN = "alias-view-column";
}
