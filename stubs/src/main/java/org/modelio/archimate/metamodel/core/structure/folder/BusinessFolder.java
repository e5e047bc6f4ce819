// Stand-in for the host's ArchiMate metamodel (metaclass BusinessFolder).
package org.modelio.archimate.metamodel.core.structure.folder;


public interface BusinessFolder extends org.modelio.archimate.metamodel.core.structure.BusinessFolder {
}
