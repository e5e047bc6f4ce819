// Stand-in for the host's ArchiMate metamodel (metaclass MotivationFolder): the folder of the motivation layer's elements.
package org.modelio.archimate.metamodel.core.structure;

public interface MotivationFolder extends Folder {
}
