// Stand-in for the host framework: a controller in the chain that builds a view's model.
package com.zoho.yali.core.view.uicontrol.chain;

import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.core.view.DSContext;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModel;
import com.zoho.yali.core.view.ViewModelConstructionException;

public abstract class YaliChainableController {
    private final UicontrolConfig uiControlConfig;

    protected YaliChainableController(UicontrolConfig uiControlConfig) {
        this.uiControlConfig = uiControlConfig;
    }

    public UicontrolConfig uiControlConfig() {
        return uiControlConfig;
    }

    public abstract boolean validate(ViewContext viewContext);

    public abstract ViewModel getViewModel(ViewContext viewContext, DSContext dsContext) throws ViewModelConstructionException;
}
