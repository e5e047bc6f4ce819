/*
 * Decides whether a JpmsExportTo dependency may be drawn. canLink holds only when both canSource
 * and canTarget hold: the source is any UML package, and the target is a component that
 * JpmsModule.canInstantiate accepts.
 */
package com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Link rule of the JpmsExportTo dependency: from a package to the JPMS module it is exported to.
 */
public class JpmsExportToExpert implements IMdaExpert {
    @Override
    public boolean canLink(Stereotype stereotype, MClass linkMetaclass, MObject from, MObject to) {
        return canSource(stereotype, linkMetaclass, from) && canTarget(stereotype, linkMetaclass, to);
    }

    @Override
    public boolean canSource(Stereotype stereotype, MClass linkMetaclass, MObject from) {
        return from instanceof Package;
    }

    @Override
    public boolean canTarget(Stereotype stereotype, MClass linkMetaclass, MObject to) {
        // Returns false for every element until JpmsModule.MdaTypes.init has found the JpmsModule
        // stereotype, so no link is allowed before then.
        return JpmsModule.canInstantiate(to);
    }
}
