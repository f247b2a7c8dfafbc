// Stand-in for the host framework: its configuration holders.
module com.zoho.yali.config {
    exports com.zoho.yali.config;
    exports com.zoho.yali.config.base.globalconfig;
    exports com.zoho.yali.config.defs;
    exports com.zoho.yali.config.view;
    exports com.zoho.yali.config.view.table;
}
