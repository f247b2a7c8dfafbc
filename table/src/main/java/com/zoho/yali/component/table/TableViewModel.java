/*
 * Table-specific view model that holds the current page of data and builds column objects from the
 * configured columns the user's roles allow. It also hands out lazily created row and header
 * iterators that share one transformer context. Columns are filtered twice: by role when the model
 * is built, and by the predicates added through allowViewColumns each time the columns are read.
 * validate requires at least one allowed visible column. Each column's type and transformer are
 * initialised in the constructor, so a transformer failure aborts model construction.
 */
package com.zoho.yali.component.table;

import com.zoho.yali.component.table.column.ViewColumn;
import com.zoho.yali.component.table.types.ColumnIterationType;
import com.zoho.yali.component.table.types.ColumnTransformerContext;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.base.globalconfig.GlobalYConfigFactory;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.config.view.table.EmptyTableMessageConfig;
import com.zoho.yali.core.auth.UserInfoUtil;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModel;
import com.zoho.yali.core.view.ViewModelConstructionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.stream.Stream;

import lombok.NonNull;

public class TableViewModel extends ViewModel {

    private static final Logger LOG = Logger.getLogger(TableViewModel.class.getName());

    private TableViewData tableViewData;
    private final ColumnTransformerContext transformerContext;
    private ColumnIterator columnIterator;
    private RowIterator rowIterator;
    private final List<ViewColumn> viewColumnObjects;
    /**
     * This starts by accepting every column, and allowViewColumns ANDs further predicates onto it,
     * so each call can only narrow the set.
     */
    private Predicate<ViewColumn> canAllowViewColumn = viewColumn -> true;
    private EmptyTableMessageConfig emptyTableMessage;

    @Override
    public void validate() throws ViewModelConstructionException {
        // Uses the same allowed-and-visible filter the iterators rely on, failing with the
        // NO_VIEW_COLUMN error text when nothing passes.
        if (!getAllowedVisibleColumns().findFirst().isPresent()) {
            throw new ViewModelConstructionException(TableErrorCode.NO_VIEW_COLUMN.toString());
        }
    }

    /**
     * The new predicate affects only later stream calls; an iterator that is already cached keeps
     * the column list it collected.
     */
    public void allowViewColumns(Predicate<ViewColumn> predicate) {
        canAllowViewColumn = canAllowViewColumn.and(predicate);
    }

    /**
     * @return all view-columns that are configured explicitly by developer and are allowed by predicate previously configured via allowViewColumns method
     */
    @Deprecated
    public Stream<ViewColumn> viewColumns() {
        // Same filter as getAllowedViewColumns; ColumnIterator still reads its columns through
        // this method.
        return viewColumnObjects.stream().filter(canAllowViewColumn);
    }

    /**
     * @return filtered allowed view columns by authorization either by configured via allowViewColumns method or view's role privilege
     */
    public Stream<ViewColumn> getAllowedViewColumns() {
        return viewColumnObjects.stream().filter(canAllowViewColumn);
    }

    /**
     *
     * @return filtered allowed view columns by authorization either by configured via allowViewColumns method or view's role privilege and
     *          are visible as per the column config
     */
    public Stream<ViewColumn> getAllowedVisibleColumns() {
        // Visibility comes only from each column's config flag.
        return getAllowedViewColumns().filter(viewColumn -> viewColumn.config().visible());
    }

    public TableViewModel(@NonNull TableViewData tableViewData, @NonNull ViewContext viewContext, @NonNull UicontrolConfig uiControlConfig) {
        super(viewContext, uiControlConfig);
        this.tableViewData = tableViewData;
        final List<ColumnsConfig> columnConfigs = viewContext.viewConfig().table().columns();
        // This is the context both iterators share; column initialisation below uses a separate
        // context.
        this.transformerContext = new ColumnTransformerContext(viewContext);
        // tableViewData must already be assigned, because initializeViewColumns reads its start
        // index.
        this.viewColumnObjects = initializeViewColumns(columnConfigs);
        this.emptyTableMessage = viewContext.viewConfig().table().emptyTableMessage();
    }

    public TableViewData tableViewData() {
        return tableViewData;
    }

    public ColumnTransformerContext transformerContext() {
        return transformerContext;
    }

    public void setTableViewData(@NonNull TableViewData tableViewData) {
        this.tableViewData = tableViewData;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        getSubViewModels().forEach(vm -> builder.append(vm.toString()));
        return "TableViewModel{" + "tableViewData=" + tableViewData + ", \ncanAllow=" + canAllowViewColumn + ", \nsubViewModel=" + builder + '}';
    }

    /**
     * Created once and cached, so repeated calls return the same partly consumed iterator, which
     * cannot rewind its records.
     */
    public RowIterator rowIterator() {
        if (this.rowIterator == null) {
            this.rowIterator = new RowIterator(this);
        }
        return this.rowIterator;
    }

    /**
     * Cached, so the first call fixes the visible column list. Creating the row iterator also sets
     * CELL mode on the same shared context.
     */
    public ColumnIterator headerIterator() {
        if (this.columnIterator == null) {
            this.columnIterator = new ColumnIterator(this, ColumnIterationType.HEADER);
        }
        return this.columnIterator;
    }

    /**
     * Rewinds the cached header iterator instead of building a new one, so every caller shares its
     * position.
     */
    public ColumnIterator newHeaderIterator() {
        return headerIterator().resetColumnPosition();
    }

    private List<ViewColumn> initializeViewColumns(List<ColumnsConfig> columnConfigs) {
        // The page start is stored as transient state before any column is built.
        viewContext().setTransientState("start-index", tableViewData.getStartIndex());
        List<ViewColumn> viewColumns = new ArrayList<>();
        ColumnTransformerContext colTransformerContext = new ColumnTransformerContext(viewContext());
        for (ColumnsConfig colConfig : columnConfigs) {
            if (isAuthorised(colConfig.role())) {
                ViewColumn viewCol;
                String columnAlias = colConfig.alias();
                // When the experimental infer-data-type flag is on and an alias map exists in
                // transient state, columns are looked up there by alias. Otherwise a new
                // ViewColumn is built from each config.
                if (Optional.ofNullable(GlobalYConfigFactory.getGlobalConfig().getBoolean("experimental.features.data-type.infer-data-type.enabled")).orElse(Boolean.FALSE)) {
                    // Unchecked cast: the entry must be a map from alias to ViewColumn.
                    Map<String, ViewColumn> aliasColumnMap = (Map<String, ViewColumn>) viewContext().getTransientState(TableConstants.ALIAS_VIEW_COLUMN);
                    if (aliasColumnMap == null) {
                        viewCol = new ViewColumn(columnAlias, colConfig);
                    } else {
                        viewCol = aliasColumnMap.get(columnAlias);
                    }
                } else {
                    viewCol = new ViewColumn(columnAlias, colConfig);
                }
                // The type is prepared with the view's mode and format first, because the
                // transformer context below carries this type.
                viewCol.type().initializeTransformation(viewContext().mode(), viewContext().format());
                colTransformerContext.setColumn(colConfig, viewCol.type());
                try {
                    viewCol.transformer().initialize(colTransformerContext);
                } catch (Exception e) {
                    LOG.severe(String.format("While initializing the transformers for the column, exception thrown for column '%s' of the view '%s'", viewCol.name(), viewContext().viewName()));
                    throw e;
                }
                viewColumns.add(viewCol);
            }
        }
        return viewColumns;
    }

    private boolean isAuthorised(String rolename) {
        // A null or empty role puts no restriction on the column.
        return rolename == null || rolename.isEmpty() || UserInfoUtil.hasRole(rolename);
    }

    @Override
    public void close() throws Exception {
        // The page data is closed before the superclass closes its own resources.
        tableViewData().close();
        super.close();
    }

    public EmptyTableMessageConfig getEmptyTableMessage() {
        return emptyTableMessage;
    }

    /**
     * Replaces the empty-table message that the constructor took from the view's table config.
     */
    public void setEmptyTableMessage(EmptyTableMessageConfig emptyTableMessage) {
        this.emptyTableMessage = emptyTableMessage;
    }
}
