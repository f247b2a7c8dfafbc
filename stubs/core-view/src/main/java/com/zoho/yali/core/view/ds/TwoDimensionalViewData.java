// Stand-in for the host framework: the page a data fetcher returns.
package com.zoho.yali.core.view.ds;

import com.zoho.mickey.ds.Record;

import java.util.stream.Stream;

public class TwoDimensionalViewData extends TwoDViewData<TwoDimensionalViewData> {
    public TwoDimensionalViewData(Stream<Record> recordStream, Record.Type recType) {
        super(recordStream, recType);
    }

    @Override
    protected TwoDimensionalViewData getThis() {
        return this;
    }
}
