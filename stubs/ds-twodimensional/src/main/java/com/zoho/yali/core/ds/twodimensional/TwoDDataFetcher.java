// Stand-in for the host framework: what fetches a view's two-dimensional data.
package com.zoho.yali.core.ds.twodimensional;

import com.zoho.mickey.ds.Record;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ds.TwoDimensionalViewData;

import java.util.function.Predicate;

public interface TwoDDataFetcher {
    Long getTotalRecordsCountOfView(ViewContext viewContext, SingleDS2DContext dsContext);

    /**
     * @param criteria null for all records
     */
    TwoDimensionalViewData getViewData(ViewContext viewContext, SingleDS2DContext dsContext, Predicate<Record> criteria);
}
