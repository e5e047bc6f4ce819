// Stand-in for the host's navigation service: shows an element in the host's views (served by
// org.modelio.host.NavigationService, see services.properties).
package org.modelio.api.modelio.navigation;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface INavigationService {
    void fireNavigate(MObject target);

    /** Navigates to several elements at once. */
    default void fireNavigate(java.util.List<MObject> targets) {
        targets.forEach(this::fireNavigate);
    }
}
