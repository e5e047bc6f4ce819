// Stand-in for the maker's diagram creation library: an expertise's configuration point naming the diagram
// creation contributors of the toolbar.
package com.garvato.modelio.creation.wizard.cp;

import com.garvato.modelio.expertises.core.expertise.IConfigurationPoint;
import java.util.List;

public interface IDiagramToolbarConfigurationPoint extends IConfigurationPoint {
    List<String> getDiagramToolbarContributions();
}
