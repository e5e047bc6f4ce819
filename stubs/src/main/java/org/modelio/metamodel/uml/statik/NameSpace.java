// Stand-in for the host metamodel (metaclass NameSpace).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface NameSpace extends ModelTree, UmlModelElement {
    org.eclipse.emf.common.util.EList<org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior> getOwnedBehavior();

    org.eclipse.emf.common.util.EList<Generalization> getParent();

    org.eclipse.emf.common.util.EList<InterfaceRealization> getRealized();

    org.eclipse.emf.common.util.EList<TemplateParameter> getTemplate();

    org.eclipse.emf.common.util.EList<ElementImport> getOwnedImport();

    org.eclipse.emf.common.util.EList<PackageImport> getOwnedPackageImport();

    org.eclipse.emf.common.util.EList<ElementImport> getImporting();

    TemplateParameter getOwnerTemplateParameter();

    void setOwnerTemplateParameter(TemplateParameter value);

    VisibilityMode getVisibility();

    void setVisibility(VisibilityMode value);

    boolean isIsAbstract();

    void setIsAbstract(boolean value);

    boolean isIsLeaf();

    void setIsLeaf(boolean value);
}
