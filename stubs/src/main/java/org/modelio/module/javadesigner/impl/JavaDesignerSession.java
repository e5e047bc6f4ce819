// Stand-in for the host maker's Java Designer module: its session (life cycle), whose steps all succeed.
package org.modelio.module.javadesigner.impl;

import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;

public class JavaDesignerSession extends DefaultModuleLifeCycleHandler {
    public JavaDesignerSession(JavaDesignerModule module) {
        super(module);
    }
}
