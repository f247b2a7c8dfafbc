// Stand-in for the host framework: its view core.
module com.zoho.yali.core.view {
    exports com.zoho.yali.core.view;
    exports com.zoho.yali.core.view.ds;
    exports com.zoho.yali.core.auth;
    exports com.zoho.yali.core.exception;
    requires transitive com.zoho.yali.config;
    requires transitive AdvPersWithRecords;
}
