/*
 * Picks the branch TableTypeValueTransformer.render takes: the display name, or the row's
 * transformed value.
 */
package com.zoho.yali.component.table.types;

/**
 * What a column iterator renders: the column's header or the current row's cell.
 */
public enum ColumnIterationType {
    HEADER, CELL
}
