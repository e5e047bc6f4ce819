// Stand-in for the host's ArchiMate metamodel (metaclass ApplicationFolder): the folder of the application layer's elements.
package org.modelio.archimate.metamodel.core.structure;

public interface ApplicationFolder extends Folder {
}
