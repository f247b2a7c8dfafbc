package com.zoho.yali.component.table;

import com.zoho.yali.core.exception.YErrorCode;

/**
 * Table-specific error codes; TableViewModel.validate throws with NO_VIEW_COLUMN's string form
 * when no allowed column is visible.
 */
public class TableErrorCode extends YErrorCode {
    public TableErrorCode(String code, String message) { super(code, message); }

    /**
     * This exception will be thrown while validating the table view model if no allowed column is visible.
     * The developer can fix it by configuring atleast one 'visible' column for the table view or by adjusting the predicates given via the allowViewColumns method
     */
    public static final TableErrorCode NO_VIEW_COLUMN = new TableErrorCode("TABLE_001", "The table view must have atleast one visible column to render.");
}
