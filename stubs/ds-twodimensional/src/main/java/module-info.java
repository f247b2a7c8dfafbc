// Stand-in for the host framework: its two-dimensional data sources.
module com.zoho.yali.core.ds.twodimensional {
    exports com.zoho.yali.core.ds.twodimensional;
    requires transitive com.zoho.yali.core.view;
}
