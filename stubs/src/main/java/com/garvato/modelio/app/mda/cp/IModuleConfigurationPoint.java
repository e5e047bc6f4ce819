// Stand-in for the maker's application library: an expertise's configuration point naming the modules it
// activates.
package com.garvato.modelio.app.mda.cp;

import com.garvato.modelio.expertises.core.expertise.IConfigurationPoint;
import java.util.List;

public interface IModuleConfigurationPoint extends IConfigurationPoint {
    List<String> getDefaultActivatedModules();
}
