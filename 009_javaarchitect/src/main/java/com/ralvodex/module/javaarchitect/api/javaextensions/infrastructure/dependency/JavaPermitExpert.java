/*
 * Decides whether a JavaPermit dependency may link two elements by metaclass alone: source and
 * target must each be a Class or an Interface, so mixed class-to-interface and interface-to-class
 * links pass too. canLink requires both canSource and canTarget, the stereotype and link metaclass
 * arguments are not consulted, and a null end fails the instanceof tests.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency;

import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Link rule of the JavaPermit dependency: from a sealed class or interface to a class or interface it permits.
 */
public class JavaPermitExpert implements IMdaExpert {
    @Override
    public boolean canLink(Stereotype stereotype, MClass linkMetaclass, MObject from, MObject to) {
        return canSource(stereotype, linkMetaclass, from) && canTarget(stereotype, linkMetaclass, to);
    }

    @Override
    public boolean canSource(Stereotype stereotype, MClass linkMetaclass, MObject from) {
        return from instanceof Class || from instanceof Interface;
    }

    @Override
    public boolean canTarget(Stereotype stereotype, MClass linkMetaclass, MObject to) {
        return to instanceof Class || to instanceof Interface;
    }
}
