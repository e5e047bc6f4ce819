// Stand-in for the host's ArchiMate metamodel (metaclass BusinessFolder): the folder of the business layer's elements.
package org.modelio.archimate.metamodel.core.structure;

public interface BusinessFolder extends Folder {
}
