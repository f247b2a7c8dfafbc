/*
 * Holds one page of table records plus paging figures (page length, start and end index) and
 * avg/mean values, on top of the generic two-dimensional view data. Each setter returns getThis(),
 * so it chains with the inherited builder calls, as the controller does when it builds a page. avg
 * and mean are only stored here, never computed.
 */
package com.zoho.yali.component.table;

import com.zoho.mickey.ds.Record;
import com.zoho.yali.core.view.ds.TwoDViewData;

import java.util.stream.Stream;

import lombok.NonNull;

public class TableViewData extends TwoDViewData<TableViewData> {

    double avg;
    double mean;
    private int pageLength;
    private long startIndex;
    private long endIndex;

    public TableViewData(@NonNull Stream<Record> recordStream, Record.Type recType) {
        super(recordStream, recType);
    }

    @Override
    public String toString() {
        return "TableViewData{" +
                "pageLength=" + pageLength +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", columnNames=" + columnNames +
                ", columnMeta[]=" + columnMeta +
                ", columnCount=" + columnCount() +
                ", avg=" + avg +
                ", mean=" + mean +
                ", total=" + total +
                '}';
    }

    /**
     * Counts the column names set on this data, not the fields of any record.
     */
    public int columnCount() {
        return columnNames().size();
    }

    public TableViewData avg(double avg) {
        this.avg = avg;
        return getThis();
    }

    public TableViewData mean(double mean) {
        this.mean = mean;
        return getThis();
    }

    public TableViewData pageLength(int pageLength) {
        this.pageLength = pageLength;
        return getThis();
    }

    public TableViewData startIndex(long startIndex) {
        this.startIndex = startIndex;
        return getThis();
    }

    /**
     * The end index stays 0 unless set; among the shown callers, only the controller's no-count
     * previous-page path sets it.
     */
    public TableViewData endIndex(long endIndex) {
        this.endIndex = endIndex;
        return getThis();
    }

    @Override
    protected TableViewData getThis() {
        return this;
    }

    //getters
    public double getAvg() {
        return avg;
    }

    public double getMean() {
        return mean;
    }

    public int getPageLength() {
        return pageLength;
    }

    public long getStartIndex() {
        return startIndex;
    }

    public long getEndIndex() {
        return endIndex;
    }
}
