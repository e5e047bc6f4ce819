// Stand-in for the host's ArchiMate metamodel (metaclass Folder): holds ArchiMate concepts; here it may
// sit in any model tree (a package) so that paths from the model root reach its content.
package org.modelio.archimate.metamodel.core.structure;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.common.util.EList;
import org.modelio.archimate.metamodel.core.ArchimateAbstractElement;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.metamodel.uml.infrastructure.ModelTree;

public interface Folder extends ModelTree, ArchimateAbstractElement {
    EList<Concept> getContent();

    default <T extends Concept> List<T> getContent(Class<T> metaclass) {
        List<T> res = new ArrayList<>();
        getContent().stream().filter(metaclass::isInstance).forEach(c -> res.add(metaclass.cast(c)));
        return res;
    }

    /** The sub-folders: the folders among the owned elements. */
    default List<Folder> getFolder() {
        List<Folder> res = new ArrayList<>();
        getOwnedElement().stream().filter(Folder.class::isInstance).forEach(f -> res.add((Folder) f));
        return res;
    }

    /** The model that owns this folder directly, or null. */
    @Override
    default Model getOwner() {
        return getCompositionOwner() instanceof Model ? (Model) getCompositionOwner() : null;
    }

    /** The folder that owns this folder, or null (a folder right under its model has the model as owner, not as owner folder). */
    default Folder getOwnerFolder() {
        return getCompositionOwner() instanceof Folder && !(getCompositionOwner() instanceof Model) ? (Folder) getCompositionOwner() : null;
    }

    /** The sub-folders of that metaclass. */
    default <T extends Folder> List<T> getFolder(Class<T> metaclass) {
        List<T> res = new ArrayList<>();
        getFolder().stream().filter(metaclass::isInstance).forEach(f -> res.add(metaclass.cast(f)));
        return res;
    }
}
