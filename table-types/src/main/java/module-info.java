/**
 * Exports the transformer types and passes the view, config and data-type modules on to readers.
 */
module com.zoho.yali.component.table.types {
    exports com.zoho.yali.component.table.types;
    requires transitive com.zoho.yali.core.view;
    requires transitive com.zoho.yali.config;
    requires transitive com.zoho.yali.core.types.config;
}
