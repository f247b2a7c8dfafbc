/*
 * Works on a ColumnTransformerContext prepared by the caller and leaves its output in that context
 * instead of returning it. initialize does nothing, and render reads only the mode, column, type
 * and row.
 */
package com.zoho.yali.component.table.types;

/**
 * Renders a column's header or cell into the context's transformed value.
 */
public class TableTypeValueTransformer {

    /**
     * Called once for each column while the model is built; a plain value needs no set-up.
     */
    public void initialize(ColumnTransformerContext context) {
    }

    /**
     * HEADER: the column's display name; CELL: the current record's value under the column's alias,
     * through the type's transformation.
     */
    public void render(ColumnTransformerContext context) {
        // Any mode other than HEADER, null included, renders a cell.
        if (context.getRenderMode() == ColumnIterationType.HEADER) {
            context.setTransformedValue(context.getColumn().displayName());
        } else {
            // Needs row, column and type set. With html format "<b>11" becomes "&lt;b&gt;11", and
            // an alias the record lacks gives null.
            context.setTransformedValue(context.getType().transform(context.getCurrentRow().get(context.getColumn().alias())));
        }
    }
}
