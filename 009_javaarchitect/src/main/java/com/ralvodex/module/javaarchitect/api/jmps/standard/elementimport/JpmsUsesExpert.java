/*
 * Decides whether a JpmsUses element import may be drawn. The source must be a JpmsModule
 * component and the target a UML interface or class, and canLink requires both end checks to hold.
 */
package com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Link rule of the JpmsUses element import: from a JPMS module to the service interface or class it uses.
 */
public class JpmsUsesExpert implements IMdaExpert {
    @Override
    public boolean canLink(Stereotype stereotype, MClass linkMetaclass, MObject from, MObject to) {
        return canSource(stereotype, linkMetaclass, from) && canTarget(stereotype, linkMetaclass, to);
    }

    @Override
    public boolean canSource(Stereotype stereotype, MClass linkMetaclass, MObject from) {
        return JpmsModule.canInstantiate(from);
    }

    @Override
    public boolean canTarget(Stereotype stereotype, MClass linkMetaclass, MObject to) {
        // Class here is the imported UML metaclass, not java.lang.Class. Any interface or class
        // passes, whether or not it lies inside a JPMS module.
        return to instanceof Interface || to instanceof Class;
    }
}
