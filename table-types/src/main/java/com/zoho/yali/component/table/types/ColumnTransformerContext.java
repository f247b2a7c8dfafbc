/*
 * Holds the state of one render step and is reused across steps. The caller sets the render mode,
 * the column config with its YType and, for cells, the current row.
 * TableTypeValueTransformer.render then writes transformedValue, which the caller reads back
 * through the iterator's transformerContext. Each step overwrites the last value, so it must be
 * read before the next step.
 */
package com.zoho.yali.component.table.types;

import com.zoho.mickey.ds.Record;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.core.types.config.YType;
import com.zoho.yali.core.view.ViewContext;

/**
 * Shared by transformer and renderer: the current column and row, and the value rendered for them.
 */
public class ColumnTransformerContext {
    private final ViewContext viewContext;
    /**
     * Null until set. TableTypeValueTransformer treats anything but HEADER, null included, as a
     * cell.
     */
    private ColumnIterationType renderMode;
    private ColumnsConfig column;
    private YType type;
    private int fieldIndex;
    private int rowIndex;
    /**
     * Read only for cells; rendering a cell with no row set throws NullPointerException.
     */
    private Record currentRow;
    /**
     * Null before the first render, and also after a header with no display name or a cell whose
     * value is null.
     */
    private Object transformedValue;

    public ColumnTransformerContext(ViewContext viewContext) {
        this.viewContext = viewContext;
    }

    public ColumnIterationType getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(ColumnIterationType renderMode) {
        this.renderMode = renderMode;
    }

    public ColumnsConfig getColumn() {
        return column;
    }

    public YType getType() {
        return type;
    }

    /**
     * Set in one call because a cell needs both the alias from the config and the type's
     * transformation.
     */
    public ColumnTransformerContext setColumn(ColumnsConfig column, YType type) {
        this.column = column;
        this.type = type;
        return this;
    }

    public ColumnTransformerContext setFieldIndex(int fieldIndex) {
        this.fieldIndex = fieldIndex;
        return this;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public Record getCurrentRow() {
        return currentRow;
    }

    public void setCurrentRow(Record currentRow) {
        this.currentRow = currentRow;
    }

    public Object getTransformedValue() {
        return transformedValue;
    }

    public ColumnTransformerContext setTransformedValue(Object transformedValue) {
        this.transformedValue = transformedValue;
        return this;
    }
}
