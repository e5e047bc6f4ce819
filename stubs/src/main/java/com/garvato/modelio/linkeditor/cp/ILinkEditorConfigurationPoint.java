// Stand-in for the maker's link editor library: an expertise's configuration point giving the link editor's
// presets.
package com.garvato.modelio.linkeditor.cp;

import com.garvato.modelio.expertises.core.expertise.IConfigurationPoint;
import java.util.List;

public interface ILinkEditorConfigurationPoint extends IConfigurationPoint {
    List<SmartConfiguration> getConfigurations();
}
