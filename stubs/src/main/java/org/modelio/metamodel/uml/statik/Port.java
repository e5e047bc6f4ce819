// Stand-in for the host metamodel (metaclass Port): an interaction point of a classifier or an instance.
package org.modelio.metamodel.uml.statik;

public interface Port extends BindableInstance {
    PortOrientation getDirection();

    void setDirection(PortOrientation value);

    org.eclipse.emf.common.util.EList<ProvidedInterface> getProvided();

    org.eclipse.emf.common.util.EList<RequiredInterface> getRequired();
}
