// Stand-in for the host's ArchiMate metamodel (metaclass Contract).
package org.modelio.archimate.metamodel.layers.business.structure.passive;


public interface Contract extends BusinessObject {
}
