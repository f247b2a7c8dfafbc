// Stand-in for the host framework: a data source held in memory, paged by the context's range.
package com.zoho.yali.core.ds.twodimensional;

import com.zoho.mickey.ds.Record;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ds.TwoDimensionalViewData;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ListDataFetcher implements TwoDDataFetcher {
    private final List<String> columnNames;
    private final List<Record> records;

    public ListDataFetcher(List<String> columnNames, List<Record> records) {
        this.columnNames = columnNames;
        this.records = records;
    }

    @Override
    public Long getTotalRecordsCountOfView(ViewContext viewContext, SingleDS2DContext dsContext) {
        return (long) records.size();
    }

    /**
     * Without a count one record more is fetched, so that a next page can be told.
     */
    @Override
    public TwoDimensionalViewData getViewData(ViewContext viewContext, SingleDS2DContext dsContext, Predicate<Record> criteria) {
        Range range = dsContext.getRange();
        int skip = range.getStartIndex() - 1;
        int limit = range.getNumberOfObjects() + (viewContext.viewConfig().noCount() ? 1 : 0);
        List<Record> page = records.stream().filter(criteria == null ? record -> true : criteria)
                .skip(skip).limit(limit).collect(Collectors.toList());
        return new TwoDimensionalViewData(page.stream(), dsContext.getRecordType()).columnNames(columnNames)
                .isEmpty(page.isEmpty()).noOfRecordsToSkip(skip).noOfRecordsToLimit(limit);
    }
}
