/*
 * Walks the visible view columns of a table view model one at a time, loads each column into the
 * model's shared transformer context and renders it there, so the caller can read the result from
 * that context. The context comes from the model, and its render mode is set to the iteration type
 * at construction. A header iterator and a cell iterator built from the same model therefore share
 * one context object. Callers loop with nextColumn, and resetColumnPosition starts the walk again
 * from the first visible column.
 */
package com.zoho.yali.component.table;

import com.zoho.yali.component.table.column.ViewColumn;
import com.zoho.yali.component.table.types.ColumnIterationType;
import com.zoho.yali.component.table.types.ColumnTransformerContext;
import com.zoho.yali.component.table.types.TableTypeValueTransformer;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class ColumnIterator {

    protected TableTypeValueTransformer transformer;
    ColumnTransformerContext transContext;
    List<ViewColumn> visibleColumns;
    Iterator<ViewColumn> visibleColumnsIterator;

    public ColumnTransformerContext transformerContext() {
        return transContext;
    }

    public ColumnIterator(TableViewModel tableViewModel, ColumnIterationType type) {
        this.transContext = tableViewModel.transformerContext();
        transContext.setRenderMode(type);
        // The visible list is collected once here from viewColumns(), so a column predicate added
        // to the model later does not change it.
        this.visibleColumns = tableViewModel.viewColumns().filter(viewColumn -> viewColumn.config().visible()).collect(Collectors.toList());
        this.visibleColumnsIterator = visibleColumns.iterator();
    }

    /**
     * -1 means there is no current column yet, so getColumn throws IndexOutOfBoundsException until
     * nextColumn has returned true.
     */
    int columnIndex = -1;

    public ColumnIterator resetColumnPosition() {
        visibleColumnsIterator = visibleColumns.iterator();
        columnIndex = -1;
        return this;
    }

    public int columnCount() {
        return visibleColumns.size();
    }

    public boolean hasNextColumn() {
        return visibleColumnsIterator.hasNext();
    }

    public boolean nextColumn() {
        if (hasNextColumn()) {
            // The index is advanced before the column is loaded, so setFieldIndex receives the
            // zero-based position of this column in the visible list.
            columnIndex++;
            setCurrentColumn(visibleColumnsIterator.next());
            return true;
        }
        return false;
    }

    public ViewColumn getColumn() {
        return visibleColumns.get(columnIndex);
    }

    private void setCurrentColumn(ViewColumn viewColumn) {
        transContext.setColumn(viewColumn.config(), viewColumn.type())
                .setFieldIndex(columnIndex)
                .setTransformedValue(null);

        transformer = viewColumn.transformer();
        transformer.render(transContext);
    }
}
