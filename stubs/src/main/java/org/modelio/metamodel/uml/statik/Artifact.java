// Stand-in for the host metamodel (metaclass Artifact): a file, with the elements it manifests.
package org.modelio.metamodel.uml.statik;

import org.eclipse.emf.common.util.EList;

public interface Artifact extends Classifier {
    String getFileName();

    void setFileName(String value);

    EList<Manifestation> getUtilized();
}
