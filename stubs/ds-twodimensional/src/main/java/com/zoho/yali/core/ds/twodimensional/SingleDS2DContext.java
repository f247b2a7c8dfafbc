// Stand-in for the host framework: the context of a view over one two-dimensional data source.
package com.zoho.yali.core.ds.twodimensional;

import com.zoho.mickey.ds.Record;
import com.zoho.yali.core.view.DSContext;

public class SingleDS2DContext implements DSContext {
    private final TwoDDataFetcher dataFetcher;
    private final Long totalCount;
    private final Record.Type recordType;
    private Range range;

    /**
     * @param totalCount null when the host does not know it
     */
    public SingleDS2DContext(TwoDDataFetcher dataFetcher, Long totalCount, Record.Type recordType) {
        this.dataFetcher = dataFetcher;
        this.totalCount = totalCount;
        this.recordType = recordType;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public Long totalCount() {
        return totalCount;
    }

    public TwoDDataFetcher dataFetcher() {
        return dataFetcher;
    }

    public Record.Type getRecordType() {
        return recordType;
    }
}
