/*
 * Runs the table end to end from a JSON file named by the first argument. It turns the file's
 * columns, data sources, navigation, parameters, mode and format into a ViewContext, and wraps its
 * rows in an in-memory ListDataFetcher behind a SingleDS2DContext. TableCoreController then builds
 * a TableViewModel from the two contexts. The model must pass validate before it is read; the
 * header, every row and a page summary are then printed as tab-separated lines. Try-with-resources
 * closes the model, which closes its record stream, and any ViewModelConstructionException ends
 * the run with status 1.
 */
package com.zoho.yali.component.table.example;

import com.zoho.mickey.ds.Record;
import com.zoho.yali.component.table.ColumnIterator;
import com.zoho.yali.component.table.RowIterator;
import com.zoho.yali.component.table.TableCoreController;
import com.zoho.yali.component.table.TableViewData;
import com.zoho.yali.component.table.TableViewModel;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.defs.DsConfig;
import com.zoho.yali.config.defs.MultiDsConfig;
import com.zoho.yali.config.defs.SingleDsConfig;
import com.zoho.yali.config.view.NavigConfig;
import com.zoho.yali.config.view.ViewConfig;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.config.view.table.TableConfig;
import com.zoho.yali.core.ds.twodimensional.ListDataFetcher;
import com.zoho.yali.core.ds.twodimensional.Range;
import com.zoho.yali.core.ds.twodimensional.SingleDS2DContext;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModelConstructionException;
import com.zoho.yali.core.view.ViewParameters;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.json.JSONObject;

/**
 * Plays the host: reads a view from a JSON file, builds the table through TableCoreController and
 * prints the page tab-separated.
 */
public class TableExample {

    public static void main(String[] args) throws Exception {
        JSONObject view = new JSONObject(Files.readString(Path.of(args[0])));
        List<ColumnsConfig> columns = new ArrayList<>();
        List<String> columnNames = new ArrayList<>();
        // Column order in the file sets both the config order and the fetcher's column names.
        // Alias is required; a missing displayName gives an empty string, a missing role null and
        // a missing visible true.
        for (Object item : view.getJSONArray("columns")) {
            JSONObject column = (JSONObject) item;
            columns.add(new ColumnsConfig(column.getString("alias"), column.optString("displayName"),
                    column.optString("role", null), column.optBoolean("visible", true)));
            columnNames.add(column.getString("alias"));
        }
        List<String> sources = new ArrayList<>();
        view.getJSONArray("dataSources").forEach(source -> sources.add(source.toString()));
        // Exactly one name gives SingleDsConfig; any other count, zero included, gives
        // MultiDsConfig.
        DsConfig dataSource = sources.size() == 1 ? new SingleDsConfig(sources.get(0)) : new MultiDsConfig(sources);
        JSONObject navig = view.optJSONObject("navig", new JSONObject());
        // Keys left out stay null rather than false or 0. The tests show that without
        // fetchPrevPage an empty no-count page keeps its start index.
        NavigConfig navigConfig = new NavigConfig(navig.has("fetchPrevPage") ? navig.getBoolean("fetchPrevPage") : null,
                navig.has("fetchPrevPageCount") ? navig.getInt("fetchPrevPageCount") : null);
        ViewConfig viewConfig = new ViewConfig(dataSource, view.optBoolean("noCount"), navigConfig, new TableConfig(columns, null));
        Map<String, String> parameters = new HashMap<>();
        JSONObject viewParameters = view.optJSONObject("parameters", new JSONObject());
        // Every value is stored as text, so {"total": 40} becomes "40". The tests show such a
        // total parameter used as the row total when the data-source context has none, as here.
        viewParameters.keySet().forEach(name -> parameters.put(name, viewParameters.get(name).toString()));
        // The html default makes cell text HTML-escaped, so <b>1 prints as &lt;b&gt;1.
        ViewContext viewContext = new ViewContext(view.getString("name"), viewConfig, new ViewParameters(parameters),
                view.optString("mode", "view"), view.optString("format", "html"));

        List<Record> records = new ArrayList<>();
        view.getJSONArray("rows").forEach(row -> records.add(new Record(((JSONObject) row).toMap())));
        // The null total count leaves the total to a total parameter or, failing that, to the
        // fetcher's count of all rows.
        SingleDS2DContext dsContext = new SingleDS2DContext(new ListDataFetcher(columnNames, records), null, Record.Type.ROW);
        // With neither key the range stays null, and the tests show it normalised to start 1,
        // length 10. With only {"length": 5} the range is start 1, length 5.
        if (view.has("start") || view.has("length")) {
            dsContext.setRange(new Range(view.optInt("start", 1), view.optInt("length", 10)));
        }

        TableCoreController controller = new TableCoreController(new UicontrolConfig(viewContext.viewName()));
        // A refusal is only reported and building still goes ahead; for a view over several
        // sources the tests show getViewModel then throwing, which the catch below handles.
        if (!controller.validate(viewContext)) {
            System.err.println("The table controller does not take the view '" + viewContext.viewName() + "'.");
        }
        try (TableViewModel model = (TableViewModel) controller.getViewModel(viewContext, dsContext)) {
            // Throws when no allowed column is visible, and the same catch reports it.
            model.validate();
            System.out.println(render(model.headerIterator()));
            RowIterator rows = model.rowIterator();
            // With noCount one extra record is fetched to show a next page exists, but nextRow
            // stops at the page length, so that record is never printed.
            while (rows.nextRow()) {
                System.out.println(render(rows.columnIterator()));
            }
            TableViewData page = model.tableViewData();
            System.out.println("start index: " + page.getStartIndex() + ", page length: " + page.getPageLength() + ", total: " + page.total());
        } catch (ViewModelConstructionException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    private static String render(ColumnIterator columns) {
        StringJoiner line = new StringJoiner("\t");
        while (columns.nextColumn()) {
            // String.valueOf turns a null value, as from a row without that alias, into the text
            // null.
            line.add(String.valueOf(columns.transformerContext().getTransformedValue()));
        }
        return line.toString();
    }
}
