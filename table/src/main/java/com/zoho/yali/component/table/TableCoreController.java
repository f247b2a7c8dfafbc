/*
 * Builds a TableViewModel for a single data source. It normalises the requested record range,
 * fetches one page through the context's data fetcher and wraps the result in TableViewData. In
 * no-count mode no total is computed, and an empty page can optionally be replaced by fetching
 * again across earlier pages and keeping only the last page found. Otherwise a total is resolved
 * first, and a start index past the end is moved back onto the last page before the fetch.
 * validate rejects multi-data-source configs, and getViewModel repeats that check before casting
 * the context.
 */
package com.zoho.yali.component.table;

import com.zoho.mickey.ds.Record;
import com.zoho.mickey.ds.RecordCollectors;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.defs.MultiDsConfig;
import com.zoho.yali.core.ds.twodimensional.Range;
import com.zoho.yali.core.ds.twodimensional.SingleDS2DContext;
import com.zoho.yali.core.view.DSContext;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModel;
import com.zoho.yali.core.view.ViewModelConstructionException;
import com.zoho.yali.core.view.ds.TwoDViewData;
import com.zoho.yali.core.view.ds.TwoDimensionalViewData;
import com.zoho.yali.core.view.uicontrol.chain.YaliChainableController;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.NonNull;

public class TableCoreController extends YaliChainableController {

    private static final String CLASS_NAME = TableCoreController.class.getName();
    private static final Logger OUT = Logger.getLogger(CLASS_NAME);

    public TableCoreController(UicontrolConfig uiControlConfig) {
        super(uiControlConfig);
    }

    @Override
    public boolean validate(ViewContext viewCtx) {
        // Only a MultiDsConfig source is refused, and any other data source is treated as single.
        return !(viewCtx.viewConfig().dataSource() instanceof MultiDsConfig);
    }

    @Override
    public ViewModel getViewModel(ViewContext viewCtx, DSContext dsContext) throws ViewModelConstructionException {
        if (!validate(viewCtx)) {
            throw new ViewModelConstructionException("CoreController is a single data-source controller.It cannot be run in a multiple data-source environment");
        }

        // The cast relies on the validate check above, and any other DSContext type throws
        // ClassCastException here.
        final SingleDS2DContext twoDContext = (SingleDS2DContext) dsContext;
        // Both fetch paths read start index and page length from this normalised range.
        initializeRange(twoDContext);
        TableViewData tableViewData;
        if (isNoCount(viewCtx)) {
            tableViewData = getTableViewDataWithRange(viewCtx, twoDContext);
            if (tableViewData.isEmpty()) {
                boolean fetchModelUsingPrevPages = Optional.ofNullable(viewCtx.viewConfig().navig().fetchPrevPage()).orElse(Boolean.FALSE);
                if (fetchModelUsingPrevPages) {
                    int fetchPrevPageCount = Optional.ofNullable(viewCtx.viewConfig().navig().fetchPrevPageCount()).orElse(1);
                    Range range = twoDContext.getRange();
                    int pageLength = range.getNumberOfObjects();
                    // The re-fetch starts fetchPrevPageCount - 1 pages earlier and asks for that
                    // many pages of objects. For example, start 41, length 10 and count 3 give
                    // Range(21, 30), while start 11 is clamped to 1 because 11 - 20 is below 1.
                    int newStartIndex = Math.max(1, range.getStartIndex() - pageLength * (fetchPrevPageCount - 1));
                    int newEndIndex = pageLength * fetchPrevPageCount;
                    Range newRange = new Range(newStartIndex, newEndIndex);
                    twoDContext.setRange(newRange);
                    tableViewData = getTableViewDataWithRange(viewCtx, twoDContext);
                    // The records are collected into a list because both the count and a tail
                    // sublist are needed.
                    List<Record> recordList = tableViewData.getRecords().collect(RecordCollectors.toReadOnlyList());
                    int recordsCount = recordList.size();
                    if (recordsCount > 0) {
                        // For example, with 10 per page and 25 records: pageCount is 2 with
                        // remainder 5, so 3 pages were retrieved. The start becomes 21 + 10 * 2 =
                        // 41, the end becomes 10 - 0 = 10, and the sublist covers positions 20 to
                        // 25. With exactly 30 records, the sublist covers 20 to 30.
                        int pageCount = recordsCount / pageLength;
                        int lastPageRecordsCount = recordsCount % pageLength;
                        int totalPagesRetrieved = lastPageRecordsCount != 0 ? pageCount + 1 : pageCount;
                        newStartIndex = newRange.getStartIndex() + pageLength * (totalPagesRetrieved - 1);
                        newEndIndex = pageLength - ((fetchPrevPageCount - totalPagesRetrieved) * pageLength);
                        int subListStartIndex = ((lastPageRecordsCount != 0 ? pageCount : pageCount - 1) * pageLength);
                        List<Record> subList = recordList.subList(subListStartIndex, recordsCount);
                        // Only the column names, transformers and total are carried over from the
                        // fetched data; the paging fields come from the figures computed above.
                        tableViewData = new TableViewData(subList.stream(), twoDContext.getRecordType()).columnNames(tableViewData.columnNames())
                                .transformers(tableViewData.transformers()).total(tableViewData.total()).startIndex(newStartIndex).endIndex(newEndIndex)
                                .pageLength(pageLength).isEmpty(false);
                    } else {
                        // The fetched stream is consumed above, so the empty page gets a new one.
                        tableViewData = new TableViewData(recordList.stream(), twoDContext.getRecordType()).columnNames(tableViewData.columnNames())
                                .transformers(tableViewData.transformers()).total(tableViewData.total()).startIndex(tableViewData.getStartIndex())
                                .pageLength(pageLength).isEmpty(true);
                    }
                }
            }
        } else {
            // The total is taken first from the context, then from the "total" view parameter, and
            // otherwise from a count by the data fetcher.
            Long totalRecordsCount;
            if (twoDContext.totalCount() != null) {
                totalRecordsCount = twoDContext.totalCount();
            } else {
                totalRecordsCount = Optional.ofNullable(viewCtx.viewParameters().getAsLong("total"))
                        .orElse(twoDContext.dataFetcher().getTotalRecordsCountOfView(viewCtx, twoDContext));
            }

            OUT.log(Level.FINER, "total      : {0}", totalRecordsCount);

            // The range is corrected against the total before the page is fetched, so the fetch
            // reads the adjusted start.
            adjustRangeBasedOnViewRecordsCount(twoDContext, totalRecordsCount);
            tableViewData = getTableViewDataWithRange(viewCtx, twoDContext);
            tableViewData.total(totalRecordsCount);
        }
        return new TableViewModel(tableViewData, viewCtx, uiControlConfig());
    }

    private boolean isNoCount(ViewContext viewContext) {
        return viewContext.viewConfig().noCount();
    }

    /**
     * Keeps the start index inside the total. A zero total resets it to 1, and a start past the
     * total moves to the first record of the last page. Any other case, including a negative
     * total, keeps the start unchanged. The page length is never altered.
     */
    private void adjustRangeBasedOnViewRecordsCount(SingleDS2DContext twoDContext, long total) {
        Range range = twoDContext.getRange();
        int startIndex = range.getStartIndex();
        final int viewLength = range.getNumberOfObjects();

        if (total == 0) {
            startIndex = 1;
        } else if (total > 0) {
            if (startIndex > total) {
                // For example, with length 10, total 25 and start 41: pageNum is 2, so the start
                // becomes 21. With total 30, pageNum 3 is reduced to 2 because the remainder is 0,
                // so the full page 21–30 is shown rather than an empty page at 31.
                int pageNum = (int) total / viewLength;
                if ((int) total % viewLength == 0) {
                    pageNum--;
                }
                startIndex = pageNum * viewLength + 1;
            }
        }
        twoDContext.setRange(new Range(startIndex, viewLength));
        OUT.log(Level.FINE, "startIndex : {0} , viewLength : {1} ", new Object[]{startIndex, viewLength});
    }

    /**
     * A missing range becomes (1, 10). A (0, 0) range gets length 10, and any start below 1 is
     * raised to 1. For example, (0, 5) becomes (1, 5), and (3, 0) keeps length 0.
     */
    private void initializeRange(SingleDS2DContext twoDContext) {
        Optional<Range> range = Optional.ofNullable(twoDContext.getRange());
        if (range.isPresent()) {
            int startIndex = range.get().getStartIndex();
            int viewLength = range.get().getNumberOfObjects();
            viewLength = (startIndex == 0 && viewLength == 0) ? 10 : viewLength;
            twoDContext.setRange(new Range(Math.max(startIndex, 1), viewLength));
        } else {
            twoDContext.setRange(new Range(1, 10));
        }
    }


    /**
     * Copies the fetched records, column names and meta, empty flag, skip/limit values,
     * transformers and total into a TableViewData, then stamps it with the current range.
     */
    private TableViewData getTableViewDataWithRange(ViewContext viewContext, SingleDS2DContext twoDContext) {
        TwoDViewData<TwoDimensionalViewData> twoDViewData = twoDContext.dataFetcher().getViewData(viewContext, twoDContext, null);

        TableViewData tableViewData = new TableViewData(twoDViewData.getRecords(), twoDContext.getRecordType())
                .columnNames(twoDViewData.columnNames())
                .columnMeta(twoDViewData.columnMeta())
                .isEmpty(twoDViewData.isEmpty())
                .noOfRecordsToLimit(twoDViewData.noOfRecordsToLimit())
                .noOfRecordsToSkip(twoDViewData.noOfRecordsToSkip())
                .transformers(twoDViewData.transformers()).total(twoDViewData.total());

        updateTableModelWithRange(tableViewData, twoDContext);
        return tableViewData;
    }

    private void updateTableModelWithRange(@NonNull TableViewData tableViewData, @NonNull SingleDS2DContext twoDContext) {
        int startIndex = twoDContext.getRange().getStartIndex();
        // An empty fetch that starts at record 1 is recorded with start index 0, while an empty
        // fetch further on keeps its start.
        startIndex = startIndex == 1 && tableViewData.isEmpty() ? 0 : startIndex;
        OUT.log(Level.FINER, "startIndex : {0}", startIndex);
        tableViewData.startIndex(startIndex);
        tableViewData.pageLength(twoDContext.getRange().getNumberOfObjects());
    }

}
