// Stand-in for the host framework: what a controller builds for a renderer.
package com.zoho.yali.core.view;

import com.zoho.yali.config.UicontrolConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewModel implements AutoCloseable {
    private final ViewContext viewContext;
    private final List<ViewModel> subViewModels = new ArrayList<>();

    protected ViewModel(ViewContext viewContext, UicontrolConfig uiControlConfig) {
        this.viewContext = viewContext;
    }

    public ViewContext viewContext() {
        return viewContext;
    }

    public List<ViewModel> getSubViewModels() {
        return subViewModels;
    }

    public abstract void validate() throws ViewModelConstructionException;

    @Override
    public void close() throws Exception {
        for (ViewModel subViewModel : subViewModels) {
            subViewModel.close();
        }
    }
}
