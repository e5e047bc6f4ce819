// Stand-in for the host's model object API: every model element is an MObject, made by org.modelio.host.ModelObject.
package org.modelio.vcore.smkernel.mapi;

import java.util.List;

public interface MObject extends Comparable<MObject> {
    String getUuid();

    String getName();

    void setName(String name);

    MClass getMClass();

    void delete();

    boolean isValid();

    boolean isDeleted();

    boolean isModifiable();

    MObject getCompositionOwner();

    List<MObject> getCompositionChildren();

    Object accept(MVisitor visitor);

    /** The host's access status of the element: the stand-in's elements are modifiable until deleted. */
    MStatus getStatus();

    /** The status, computed on demand. */
    default MStatus getStatusLazy() {
        return getStatus();
    }
}
