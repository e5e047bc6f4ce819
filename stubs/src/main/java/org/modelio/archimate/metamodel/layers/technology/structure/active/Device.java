// Stand-in for the host's ArchiMate metamodel (metaclass Device).
package org.modelio.archimate.metamodel.layers.technology.structure.active;


public interface Device extends Node {
}
