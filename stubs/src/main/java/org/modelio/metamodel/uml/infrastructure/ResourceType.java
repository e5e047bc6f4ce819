// Stand-in for the host metamodel (metaclass ResourceType): a kind of external resource a profile defines.
package org.modelio.metamodel.uml.infrastructure;

public interface ResourceType extends ModelElement {
    org.modelio.metamodel.mda.ModuleComponent getModule();

    void setModule(org.modelio.metamodel.mda.ModuleComponent value);
}
