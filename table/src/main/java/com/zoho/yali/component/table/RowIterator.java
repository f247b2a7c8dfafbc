/*
 * Steps through the records of the model's table view data. For each record it publishes the
 * record and its zero-based row index on the model's shared transformer context and rewinds the
 * owned cell column iterator. The record iterator is taken once in the constructor and never
 * reset, so an instance can be walked only once.
 */
package com.zoho.yali.component.table;

import com.zoho.mickey.ds.Record;
import com.zoho.yali.component.table.types.ColumnIterationType;
import com.zoho.yali.component.table.types.ColumnTransformerContext;

import java.util.Iterator;

public class RowIterator {
    private int rowIndex = -1;
    private final ColumnTransformerContext columnTransformerContext;
    private final Iterator<Record> recordIterator;
    private final ColumnIterator columnIterator;
    private final TableViewModel viewModel;

    public RowIterator(TableViewModel tableViewModel) {
        this.viewModel = tableViewModel;
        this.recordIterator = tableViewModel.tableViewData().getRecords().iterator();
        // Building a CELL iterator sets CELL render mode on the context shared with any header
        // iterator.
        this.columnIterator = new ColumnIterator(tableViewModel, ColumnIterationType.CELL);
        this.columnTransformerContext = tableViewModel.transformerContext();
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public ColumnIterator columnIterator() {
        return columnIterator;
    }

    public boolean hasNext() {
        return recordIterator.hasNext();
    }

    public boolean nextRow() {
        boolean isNoCount = viewModel.viewContext().viewConfig().noCount();
        if (hasNext()) {
            int pageLength = viewModel.tableViewData().getPageLength();
            // In no-count mode this stops when the next row number would pass the page length. For
            // example, with pageLength 10, after rowIndex 9 the test 9 + 2 > 10 holds, so an
            // eleventh record is never handed out.
            if (isNoCount && pageLength > 0 && rowIndex + 2 > pageLength) {
                return false;
            }
            // Rewinding first means the caller's column loop for this row starts at the first
            // visible column.
            columnIterator.resetColumnPosition();
            columnTransformerContext.setRowIndex(++rowIndex);
            columnTransformerContext.setCurrentRow(recordIterator.next());
            return true;
        }
        return false;
    }
}
