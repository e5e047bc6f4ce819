// Stand-in for the host maker's Java Designer module: the names of its parameters (none is called here).
package org.modelio.module.javadesigner.api;

public interface JavaDesignerParameters {
}
