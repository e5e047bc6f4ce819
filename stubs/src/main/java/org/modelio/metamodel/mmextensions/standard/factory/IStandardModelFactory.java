// Stand-in for the host's factory of standard (UML) model elements, as the model-building API calls it.
package org.modelio.metamodel.mmextensions.standard.factory;

import org.modelio.metamodel.uml.statik.Association;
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

public interface IStandardModelFactory {
    Generalization createGeneralization(NameSpace subType, NameSpace superType);

    InterfaceRealization createInterfaceRealization(NameSpace implementer, Interface implemented);

    ElementImport createElementImport(NameSpace importing, NameSpace imported);

    Operation createOperation(String name, Classifier owner);

    RaisedException createRaisedException();

    Parameter createParameter();

    EnumerationLiteral createEnumerationLiteral(String name, Enumeration owner);

    /** A navigable association from the source to the target; its end owned by the source is named so. */
    Association createAssociation(Classifier source, Classifier target, String name);

    Attribute createAttribute();

    Attribute createAttribute(String name, GeneralClass type, Classifier owner);
}
