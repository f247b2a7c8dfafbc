// Stand-in for the host framework: its chain of UI control controllers.
module com.zoho.yali.core.view.uicontrol.chain {
    exports com.zoho.yali.core.view.uicontrol.chain;
    requires transitive com.zoho.yali.core.view;
}
