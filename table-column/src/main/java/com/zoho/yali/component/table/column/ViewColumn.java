/*
 * Bundles one table column's alias and config with its own data type and value transformer.
 * TableTypeValueTransformer reads the alias and type when it renders a cell of that column.
 */
package com.zoho.yali.component.table.column;

import com.zoho.yali.component.table.types.TableTypeValueTransformer;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.core.types.config.YType;

/**
 * A table column: its alias, config, data type and the transformer that renders it.
 */
public class ViewColumn {
    private final String alias;
    private final ColumnsConfig config;
    /**
     * Each instance creates its own YType and transformer, so setting one column's transformation
     * never touches another column. The tests override transformer() in a subclass.
     */
    private final YType type = new YType();
    private final TableTypeValueTransformer transformer = new TableTypeValueTransformer();

    public ViewColumn(String alias, ColumnsConfig config) {
        this.alias = alias;
        this.config = config;
    }

    public String name() {
        return alias;
    }

    public ColumnsConfig config() {
        return config;
    }

    public YType type() {
        return type;
    }

    public TableTypeValueTransformer transformer() {
        return transformer;
    }
}
