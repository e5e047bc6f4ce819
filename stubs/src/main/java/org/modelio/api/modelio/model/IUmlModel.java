// Stand-in for the host's model access and element factory. The host answers every create<Metaclass>()
// with a new element of that metaclass (org.modelio.host.Factory).
package org.modelio.api.modelio.model;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IUmlModel {
    MObject createElement(String metaclassName);

    List<MObject> getModelRoots();

    Package createPackage();

    org.modelio.metamodel.uml.statik.Class createClass();

    Dependency createDependency(ModelElement source, ModelElement target, String moduleName, String stereotypeName);
}
