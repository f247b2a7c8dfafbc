/**
 * Exports the column holder and passes the types, config and data-type modules on to its readers.
 */
module com.zoho.yali.component.table.column {
    exports com.zoho.yali.component.table.column;
    requires transitive com.zoho.yali.component.table.types;
    requires transitive com.zoho.yali.config;
    requires transitive com.zoho.yali.core.types.config;
}
