// Stand-in for the host's ArchiMate metamodel (metaclass MotivationFolder).
package org.modelio.archimate.metamodel.core.structure.folder;


public interface MotivationFolder extends org.modelio.archimate.metamodel.core.structure.MotivationFolder {
}
