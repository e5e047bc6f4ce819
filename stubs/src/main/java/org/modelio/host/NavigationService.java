// Host stand-in: the navigation service. The stand-in has no views; it keeps the element last navigated to.
package org.modelio.host;

import org.modelio.api.modelio.navigation.INavigationService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class NavigationService implements INavigationService {
    /** The element last navigated to, or null. */
    public MObject current;

    @Override
    public void fireNavigate(MObject target) {
        this.current = target;
    }
}
