/**
 * Exports the table package and re-exports the core view module to readers of this module. Lombok
 * is needed only at compile time; the other modules are required at compile and run time.
 */
module com.zoho.yali.component.table {
    exports com.zoho.yali.component.table;
    requires transitive com.zoho.yali.core.view;
    requires com.zoho.yali.component.table.column;
    requires com.zoho.yali.component.table.types;
    requires com.zoho.yali.core.types.config;
    requires com.zoho.yali.config;
    requires com.zoho.yali.core.view.uicontrol.chain;
    requires com.zoho.yali.core.ds.querytemplate;
    requires com.zoho.yali.core.ds.twodimensional;
    requires java.logging;
    requires org.json;
    requires java.sql;
    requires static lombok;
    requires AdvPersWithRecords;
    requires everit.json.schema;
}
