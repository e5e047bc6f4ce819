// Stand-in for the host metamodel (metaclass Operation): owned by a classifier, with its parameters
// (IO) and its return parameter.
package org.modelio.metamodel.uml.statik;

import org.eclipse.emf.common.util.EList;

public interface Operation extends Feature {
    Classifier getOwner();

    void setOwner(Classifier value);

    boolean isIsAbstract();

    void setIsAbstract(boolean value);

    EList<Parameter> getIO();

    Parameter getReturn();

    void setReturn(Parameter value);

    Operation getRedefines();

    void setRedefines(Operation value);

    org.eclipse.emf.common.util.EList<TemplateParameter> getTemplate();

    org.eclipse.emf.common.util.EList<RaisedException> getThrown();

    boolean isFinal();

    void setFinal(boolean value);
}
