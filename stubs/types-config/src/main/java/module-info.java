// Stand-in for the host framework: its data types.
module com.zoho.yali.core.types.config {
    exports com.zoho.yali.core.types.config;
}
