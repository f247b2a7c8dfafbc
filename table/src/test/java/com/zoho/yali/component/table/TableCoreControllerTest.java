/*
 * Tests TableCoreController and the TableViewModel it builds over an in-memory ListDataFetcher.
 * They cover totals and start indexes, range normalising, the no-count fallback to earlier
 * records, refusal of several sources, and column narrowing. They also cover iteration, reuse of
 * stored ViewColumns and closing. Every model goes through the helper model, which asserts the
 * view is accepted and runs validate. User roles and the inferred-type switch are JVM system
 * properties read through UserInfoUtil and GlobalYConfig, so clearSettings clears them after each
 * test.
 */
package com.zoho.yali.component.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.mickey.ds.Record;
import com.zoho.yali.component.table.column.ViewColumn;
import com.zoho.yali.component.table.types.ColumnTransformerContext;
import com.zoho.yali.component.table.types.TableTypeValueTransformer;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.defs.DsConfig;
import com.zoho.yali.config.defs.MultiDsConfig;
import com.zoho.yali.config.defs.SingleDsConfig;
import com.zoho.yali.config.view.NavigConfig;
import com.zoho.yali.config.view.ViewConfig;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.config.view.table.EmptyTableMessageConfig;
import com.zoho.yali.config.view.table.TableConfig;
import com.zoho.yali.core.ds.twodimensional.ListDataFetcher;
import com.zoho.yali.core.ds.twodimensional.Range;
import com.zoho.yali.core.ds.twodimensional.SingleDS2DContext;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModelConstructionException;
import com.zoho.yali.core.view.ViewParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TableCoreControllerTest {

    /**
     * When set to "true", makes the model take ViewColumns from the view's transient state, as the
     * two column-reuse tests show.
     */
    private static final String INFER_DATA_TYPE = "experimental.features.data-type.infer-data-type.enabled";
    private static final EmptyTableMessageConfig EMPTY_MESSAGE = new EmptyTableMessageConfig("No staff", "Add some", "icon");
    /**
     * Covers each rule. id and name have no role (null and empty), pay needs the manager role, and
     * note is allowed but not visible, so with no roles only id and name show.
     */
    private static final List<ColumnsConfig> COLUMNS = List.of(new ColumnsConfig("id", "Id", null, true),
            new ColumnsConfig("name", "Name", "", true), new ColumnsConfig("pay", "Pay", "manager", true),
            new ColumnsConfig("note", "Note", null, false));

    @AfterEach
    void clearSettings() {
        // System properties are JVM-wide; left set, roles or the switch would change the columns
        // in later tests.
        System.clearProperty("user.roles");
        System.clearProperty(INFER_DATA_TYPE);
    }

    /**
     * Every view is named staff with mode view and format html, so cell text is HTML-escaped.
     */
    private static ViewContext view(boolean noCount, NavigConfig navig, DsConfig dataSource, Map<String, String> parameters) {
        return new ViewContext("staff", new ViewConfig(dataSource, noCount, navig, new TableConfig(COLUMNS, EMPTY_MESSAGE)),
                new ViewParameters(parameters), "view", "html");
    }

    private static ViewContext view(boolean noCount) {
        // Defaults to one source, no parameters and NavigConfig(true, 3), which lets an empty
        // no-count page fall back to earlier records.
        return view(noCount, new NavigConfig(true, 3), new SingleDsConfig("staff"), Map.of());
    }

    private static SingleDS2DContext source(int records, Long totalCount, Range range) {
        // Row i has id i, name "<b>" + i to show escaping, and pay i * 10. The given range, null
        // included, goes on the context, where the controller writes its normalised range back.
        List<Record> rows = IntStream.rangeClosed(1, records)
                .mapToObj(i -> new Record(Map.of("id", i, "name", "<b>" + i, "pay", i * 10, "note", "n")))
                .collect(Collectors.toList());
        SingleDS2DContext context = new SingleDS2DContext(new ListDataFetcher(List.of("id", "name", "pay", "note"), rows), totalCount, Record.Type.ROW);
        context.setRange(range);
        return context;
    }

    private static TableViewModel model(ViewContext view, SingleDS2DContext source) throws ViewModelConstructionException {
        TableCoreController controller = new TableCoreController(new UicontrolConfig("table"));
        assertTrue(controller.validate(view));
        TableViewModel model = (TableViewModel) controller.getViewModel(view, source);
        model.validate();
        return model;
    }

    /**
     * Drains from the current position, so a partly advanced iterator yields only the remaining
     * values.
     */
    private static List<String> render(ColumnIterator columns) {
        List<String> values = new ArrayList<>();
        while (columns.nextColumn()) {
            values.add(String.valueOf(columns.transformerContext().getTransformedValue()));
        }
        return values;
    }

    /**
     * Reads ids from the page's record stream; a Java stream can be traversed only once, so call
     * this once per model.
     */
    private static List<Object> ids(TableViewModel model) {
        return model.tableViewData().getRecords().map(record -> record.get("id")).collect(Collectors.toList());
    }

    @Test
    void countedPageTakesTotalFromContextThenParameterThenFetcherAndPullsStartBack() throws Exception {
        // The context total 45 beats the fetcher's 50 rows. Start 51 lies past it, so it is pulled
        // back to 41, the page of 10 that holds row 45.
        TableViewData page = model(view(false), source(50, 45L, new Range(51, 10))).tableViewData();
        assertEquals(45L, page.total());
        assertEquals(41, page.getStartIndex());
        assertEquals(10, page.getPageLength());

        // With no context total the parameter gives 40, and start 51 falls back to 31, the page
        // holding rows 31 to 40.
        page = model(view(false, null, new SingleDsConfig("staff"), Map.of("total", "40")), source(50, null, new Range(51, 10))).tableViewData();
        assertEquals(40L, page.total());
        assertEquals(31, page.getStartIndex());

        // With neither total, the fetcher counts 12; start moves to 11 and the page holds only ids
        // 11 and 12.
        TableViewModel model = model(view(false), source(12, null, new Range(51, 10)));
        assertEquals(12L, model.tableViewData().total());
        assertEquals(List.of(11, 12), ids(model));

        // Zero rows give total 0 and start index 0, not 1.
        page = model(view(false), source(0, null, new Range(51, 10))).tableViewData();
        assertEquals(0L, page.total());
        assertEquals(0, page.getStartIndex());
    }

    @Test
    void rangeIsNormalised() throws Exception {
        // A null range and a (0, 0) range both become start 1, length 10, read back from the
        // context.
        SingleDS2DContext source = source(30, null, null);
        model(view(false), source);
        assertEquals(List.of(1, 10), List.of(source.getRange().getStartIndex(), source.getRange().getNumberOfObjects()));
        source = source(30, null, new Range(0, 0));
        model(view(false), source);
        assertEquals(List.of(1, 10), List.of(source.getRange().getStartIndex(), source.getRange().getNumberOfObjects()));
        // A negative start is raised to 1 while length 5 is kept, giving ids 1 to 5.
        source = source(30, null, new Range(-4, 5));
        assertEquals(List.of(1, 2, 3, 4, 5), ids(model(view(false), source)));
    }

    @Test
    void noCountEmptyPageKeepsLastPageOfPreviousPages() throws Exception {
        // The fetcher skips 30 and asks for 11 records, but finds none. With fetchPrevPage on, the
        // model falls back to ids 21 to 25 at start 21 with length 10.
        TableViewModel model = model(view(true), source(25, null, new Range(31, 10)));
        assertEquals(List.of(21, 22, 23, 24, 25), ids(model));
        assertEquals(21, model.tableViewData().getStartIndex());
        assertEquals(10, model.tableViewData().getPageLength());

        // With 30 rows the fallback page is full, ids 21 to 30.
        model = model(view(true), source(30, null, new Range(31, 10)));
        assertEquals(IntStream.rangeClosed(21, 30).boxed().collect(Collectors.toList()), ids(model));
        assertEquals(21, model.tableViewData().getStartIndex());

        // With 5 rows the page stays empty but keeps length 10.
        model = model(view(true), source(5, null, new Range(31, 10)));
        assertEquals(List.of(), ids(model));
        assertEquals(10, model.tableViewData().getPageLength());

        // With fetchPrevPage unset there is no fallback: the page is empty and keeps start 31.
        model = model(view(true, new NavigConfig(null, null), new SingleDsConfig("staff"), Map.of()), source(25, null, new Range(31, 10)));
        assertTrue(model.tableViewData().isEmpty());
        assertEquals(31, model.tableViewData().getStartIndex());
    }

    @Test
    void viewOverSeveralDataSourcesIsRefused() {
        ViewContext view = view(false, null, new MultiDsConfig(List.of("a", "b")), Map.of());
        TableCoreController controller = new TableCoreController(new UicontrolConfig("table"));
        // A MultiDsConfig view fails validate, and getViewModel throws if called anyway.
        assertFalse(controller.validate(view));
        assertThrows(ViewModelConstructionException.class, () -> controller.getViewModel(view, source(5, null, null)));
    }

    @Test
    void columnsAreNarrowedByRoleAndPredicates() throws Exception {
        TableViewModel model = model(view(false), source(5, null, null));
        // With no roles pay is dropped, while note stays allowed though not visible.
        assertEquals(List.of("id", "name", "note"), model.getAllowedViewColumns().map(ViewColumn::name).collect(Collectors.toList()));

        // With manager among the comma-separated roles pay is allowed, and the visible list drops
        // note.
        System.setProperty("user.roles", "clerk,manager");
        model = model(view(false), source(5, null, null));
        assertEquals(List.of("id", "name", "pay"), model.getAllowedVisibleColumns().map(ViewColumn::name).collect(Collectors.toList()));
        // Predicates add up, so after both calls neither id nor name is in viewColumns, which
        // still lists the invisible note.
        model.allowViewColumns(column -> !column.name().equals("id"));
        model.allowViewColumns(column -> !column.name().equals("name"));
        assertEquals(List.of("pay", "note"), model.viewColumns().map(ViewColumn::name).collect(Collectors.toList()));

        // Removing pay leaves only the invisible note, so validate fails with NO_VIEW_COLUMN's
        // text as the message.
        model.allowViewColumns(column -> !column.name().equals("pay"));
        ViewModelConstructionException e = assertThrows(ViewModelConstructionException.class, model::validate);
        assertEquals(TableErrorCode.NO_VIEW_COLUMN.toString(), e.getMessage());
    }

    @Test
    void headerRendersAllowedVisibleColumns() throws Exception {
        TableViewModel model = model(view(false), source(5, null, null));
        // Covers only allowed visible columns, here id and name.
        ColumnIterator header = model.headerIterator();
        assertEquals(2, header.columnCount());
        assertTrue(header.nextColumn());
        assertEquals("id", header.getColumn().name());
        // After one manual step render resumes at the second column. Headers show the display name
        // unescaped.
        assertEquals(List.of("Name"), render(header));
        assertFalse(header.hasNextColumn());
        // newHeaderIterator starts over and yields both names.
        assertEquals(List.of("Id", "Name"), render(model.newHeaderIterator()));
    }

    @Test
    void rowsRenderCellsAndNoCountStopsAtPageLength() throws Exception {
        // A counted view of 12 rows from 11 gives rows 11 and 12, with cells only for id and name
        // and the name escaped.
        RowIterator rows = model(view(false), source(12, null, new Range(11, 10))).rowIterator();
        List<List<String>> cells = new ArrayList<>();
        while (rows.nextRow()) {
            cells.add(render(rows.columnIterator()));
        }
        assertEquals(List.of(List.of("11", "&lt;b&gt;11"), List.of("12", "&lt;b&gt;12")), cells);
        // The row index is zero-based and stays on the last row after nextRow returns false.
        assertEquals(1, rows.getRowIndex());

        // With no count and the default range, 11 records are fetched. nextRow stops after 10, and
        // hasNext stays true because the eleventh record shows a next page.
        rows = model(view(true), source(25, null, null)).rowIterator();
        int count = 0;
        while (rows.nextRow()) {
            count++;
        }
        assertEquals(10, count);
        assertTrue(rows.hasNext());
    }

    @Test
    void inferredDataTypesTakeViewColumnsFromTransientState() throws Exception {
        ViewContext view = view(false);
        Map<String, ViewColumn> aliasColumns = COLUMNS.stream().collect(Collectors.toMap(ColumnsConfig::alias, c -> new ViewColumn(c.alias(), c)));
        view.setTransientState(TableConstants.ALIAS_VIEW_COLUMN, aliasColumns);
        // Without the switch the model builds its own columns, so the first is a different
        // instance.
        assertNotSame(aliasColumns.get("id"), model(view, source(5, null, null)).viewColumns().findFirst().get());

        System.setProperty(INFER_DATA_TYPE, "true");
        // With the switch on, the model uses the stored instance for id.
        assertSame(aliasColumns.get("id"), model(view, source(5, null, null)).viewColumns().findFirst().get());
    }

    @Test
    void columnThatFailsToInitializeStopsTheModel() {
        System.setProperty(INFER_DATA_TYPE, "true");
        IllegalStateException failure = new IllegalStateException("no set-up");
        ViewContext view = view(false);
        // Only id is stored, and its transformer's initialize throws whenever the model sets the
        // column up.
        view.setTransientState(TableConstants.ALIAS_VIEW_COLUMN, Map.of("id", new ViewColumn("id", COLUMNS.get(0)) {
            @Override
            public TableTypeValueTransformer transformer() {
                return new TableTypeValueTransformer() {
                    @Override
                    public void initialize(ColumnTransformerContext context) {
                        throw failure;
                    }
                };
            }
        }));
        // The same exception object escapes model construction, unwrapped.
        assertSame(failure, assertThrows(IllegalStateException.class, () -> model(view, source(5, null, null))));
    }

    @Test
    void closeClosesTheRecordStream() throws Exception {
        TableViewModel model = model(view(false), source(5, null, null));
        AtomicBoolean closed = new AtomicBoolean();
        // The handler runs only if model.close closes the page's record stream.
        model.tableViewData().getRecords().onClose(() -> closed.set(true));
        model.close();
        assertTrue(closed.get());
    }

    @Test
    void rendererReadsEmptyMessageAndPageSummary() throws Exception {
        TableViewModel model = model(view(false), source(0, null, null));
        // The empty-table message is handed through as the same instance as in TableConfig.
        assertSame(EMPTY_MESSAGE, model.getEmptyTableMessage());
        // Counts all four fetched columns, not just the visible ones.
        assertEquals(4, model.tableViewData().columnCount());
        // The page's text form reports start index 0 for an empty table.
        assertTrue(model.tableViewData().toString().contains("startIndex=0"));
    }
}
