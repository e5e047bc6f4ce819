// Stand-in for the host's ArchiMate metamodel (metaclass Concept): every ArchiMate element and relationship,
// owned by a Folder.
package org.modelio.archimate.metamodel.core;

import org.modelio.archimate.metamodel.core.structure.Folder;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.common.util.EList;

public interface Concept extends ArchimateAbstractElement {
    /** The relationships that go out of this concept (it is their source). */
    EList<Relationship> getRelatedTo();

    /** The relationships that come into this concept (it is their target). */
    EList<Relationship> getRelatedFrom();

    default <T extends Relationship> List<T> getRelatedTo(Class<T> metaclass) {
        List<T> res = new ArrayList<>();
        getRelatedTo().stream().filter(metaclass::isInstance).forEach(r -> res.add(metaclass.cast(r)));
        return res;
    }

    default <T extends Relationship> List<T> getRelatedFrom(Class<T> metaclass) {
        List<T> res = new ArrayList<>();
        getRelatedFrom().stream().filter(metaclass::isInstance).forEach(r -> res.add(metaclass.cast(r)));
        return res;
    }

    Folder getOwnerFolder();

    void setOwnerFolder(Folder value);
}
