// Stand-in for the maker's model browser library: an expertise's configuration point that filters and labels
// the host's model browser.
package com.garvato.modelio.model.browser.api.cp;

import com.garvato.modelio.expertises.core.expertise.IConfigurationPoint;
import java.util.Properties;

public interface IModelBrowserConfigurationPoint extends IConfigurationPoint {
    IDynamicModelFilter getModelFilter();

    IDynamicLabelProviderRegistry getLabelProvider();

    Properties getOptions();
}
