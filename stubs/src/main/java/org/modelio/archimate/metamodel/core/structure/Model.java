// Stand-in for the host's ArchiMate metamodel (metaclass Model): the top folder of an ArchiMate model, which
// holds the layer folders.
package org.modelio.archimate.metamodel.core.structure;

public interface Model extends Folder {
    ArchimateProject getProject();
}
