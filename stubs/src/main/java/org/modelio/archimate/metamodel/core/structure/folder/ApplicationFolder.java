// Stand-in for the host's ArchiMate metamodel (metaclass ApplicationFolder).
package org.modelio.archimate.metamodel.core.structure.folder;


public interface ApplicationFolder extends org.modelio.archimate.metamodel.core.structure.ApplicationFolder {
}
