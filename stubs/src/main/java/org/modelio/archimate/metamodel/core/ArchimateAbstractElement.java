// Stand-in for the host's ArchiMate metamodel (metaclass ArchimateAbstractElement): the base of concepts and folders.
package org.modelio.archimate.metamodel.core;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface ArchimateAbstractElement extends ModelElement {
}
