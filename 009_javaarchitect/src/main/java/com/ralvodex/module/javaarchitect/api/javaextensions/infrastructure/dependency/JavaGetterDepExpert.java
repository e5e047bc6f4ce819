/*
 * Decides whether a dependency may be drawn between two model elements by looking only at the
 * metaclass of each end: the source must be an Operation and the target an Attribute or an
 * AssociationEnd. canLink accepts only when both canSource and canTarget accept, and none of the
 * three checks reads the stereotype or link metaclass arguments.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency;

import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Link rule of the JavaGetterDep dependency: from a getter operation to the attribute or association end it reads.
 */
public class JavaGetterDepExpert implements IMdaExpert {
    @Override
    public boolean canLink(Stereotype stereotype, MClass linkMetaclass, MObject from, MObject to) {
        // Both ends must pass, and a null end fails because instanceof is false for null.
        return canSource(stereotype, linkMetaclass, from) && canTarget(stereotype, linkMetaclass, to);
    }

    @Override
    public boolean canSource(Stereotype stereotype, MClass linkMetaclass, MObject from) {
        // Any Operation is accepted; nothing here checks that it is marked as a getter.
        return from instanceof Operation;
    }

    @Override
    public boolean canTarget(Stereotype stereotype, MClass linkMetaclass, MObject to) {
        return to instanceof Attribute || to instanceof AssociationEnd;
    }
}
