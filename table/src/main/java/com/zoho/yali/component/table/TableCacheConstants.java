/*
 * Cache key names built on the shared "transient-columns" prefix, one each for column width,
 * display name and column list.
 */
package com.zoho.yali.component.table;

public class TableCacheConstants {
    private static final String TRANSIENT_COLUMNS_PERS = "transient-columns";

    public static final String TRANSIENT_COLUMNS_PERS_WIDTH = TRANSIENT_COLUMNS_PERS + "-width";

    public static final String TRANSIENT_COLUMNS_PERS_DISPLAY_NAME = TRANSIENT_COLUMNS_PERS + "-displayName";

    public static final String TRANSIENT_COLUMNS_PERS_LIST = TRANSIENT_COLUMNS_PERS + "-list";
}
