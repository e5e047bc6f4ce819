// Stand-in for the host maker's Java Designer module: its peer interface (no member of it is called here).
package org.modelio.module.javadesigner.api;

import org.modelio.api.module.IPeerModule;

public interface IJavaDesignerPeerModule extends IPeerModule {
}
