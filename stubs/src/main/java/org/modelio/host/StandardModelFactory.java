// Host stand-in: the factory of standard (UML) model elements of a session (IStandardModelFactory), made on
// the session's element factory.
package org.modelio.host;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.RaisedException;

public final class StandardModelFactory implements IStandardModelFactory {
    private final IUmlModel model;

    public StandardModelFactory(IModelingSession session) {
        this.model = session.getModel();
    }

    @Override
    public Generalization createGeneralization(NameSpace subType, NameSpace superType) {
        Generalization g = (Generalization) this.model.createElement("Generalization");
        g.setSubType(subType);
        g.setSuperType((GeneralClass) superType);
        return g;
    }

    @Override
    public InterfaceRealization createInterfaceRealization(NameSpace implementer, Interface implemented) {
        InterfaceRealization r = (InterfaceRealization) this.model.createElement("InterfaceRealization");
        r.setImplementer(implementer);
        r.setImplemented(implemented);
        return r;
    }

    @Override
    public ElementImport createElementImport(NameSpace importing, NameSpace imported) {
        ElementImport i = (ElementImport) this.model.createElement("ElementImport");
        i.setImportingNameSpace(importing);
        i.setImportedElement(imported);
        return i;
    }

    @Override
    public Operation createOperation(String name, Classifier owner) {
        return this.model.createOperation(name, owner);
    }

    @Override
    public RaisedException createRaisedException() {
        return (RaisedException) this.model.createElement("RaisedException");
    }

    @Override
    public Parameter createParameter() {
        return this.model.createParameter();
    }

    @Override
    public EnumerationLiteral createEnumerationLiteral(String name, Enumeration owner) {
        EnumerationLiteral l = (EnumerationLiteral) this.model.createElement("EnumerationLiteral");
        l.setName(name);
        l.setValuated(owner);
        return l;
    }

    @Override
    public Association createAssociation(Classifier source, Classifier target, String name) {
        Association a = (Association) this.model.createElement("Association");
        AssociationEnd navigable = (AssociationEnd) this.model.createElement("AssociationEnd");
        AssociationEnd opposite = (AssociationEnd) this.model.createElement("AssociationEnd");
        navigable.setName(name);
        navigable.setNavigable(true);
        navigable.setSource(source);
        navigable.setTarget(target);
        navigable.setAssociation(a);
        opposite.setSource(target);
        opposite.setAssociation(a);
        navigable.setOpposite(opposite);
        return a;
    }

    @Override
    public Attribute createAttribute() {
        return this.model.createAttribute();
    }

    @Override
    public Attribute createAttribute(String name, GeneralClass type, Classifier owner) {
        Attribute a = this.model.createAttribute();
        a.setName(name);
        a.setType(type);
        a.setOwner(owner);
        return a;
    }
}
