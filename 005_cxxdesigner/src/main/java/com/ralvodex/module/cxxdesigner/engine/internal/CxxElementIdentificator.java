package com.ralvodex.module.cxxdesigner.engine.internal;

import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.visitors.DefaultModelVisitor;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A Visitor that check if the element is a candidate for C++ coding.
 */
class CxxElementIdentificator extends DefaultModelVisitor {

    /**
     * Shared by every call through the single INSTANCE, and set at the start of each public check.
     * Overlapping checks from different threads would read each other's mode.
     */
    private static boolean checkCs = false;

    private static final CxxElementIdentificator INSTANCE = new CxxElementIdentificator();

    /**
     * Check if the given element is an candidate for C++ coding.
     *
     * @param element MObject to tests
     * @return true if the given element is a candidate for C++ coding, otherwise false.
     */
    public static boolean isCxxElement(final MObject element) {
        if (element != null) {
            // Reset so that a previous isCsElement call does not leave C# stereotypes accepted.
            checkCs = false;
            // Module components and profiles are never candidates
            if ((element instanceof ModuleComponent) || (element instanceof Profile)) {
                return false;
            }
            final Object ret = element.accept( INSTANCE );
            // Anything other than Boolean.TRUE, including null from unhandled metaclasses, means
            // not a candidate.
            return ret != null && ret.equals( Boolean.TRUE );
        }
        return false;
    }

    /**
     * Check if the given element is an candidate for C++ coding, also accepting C# stereotyped elements.
     *
     * @param element MObject to tests
     * @return true if the given element is a C++ or C# candidate, otherwise false.
     */
     public static boolean isCsElement(final MObject element) {
         if (element != null) {
             checkCs = true;
             final Object ret = element.accept(INSTANCE);
             return ret != null && ret.equals(Boolean.TRUE);
         }
         return false;
     }

    @Override
    public Object visitClass(final org.modelio.metamodel.uml.statik.Class theClass) {
         final boolean isCxxClass = theClass.isStereotyped("CxxDesigner",
                                                             "CxxClass");
         // The && skips the CsDesigner lookups entirely when only C++ is being checked.
         final boolean isCsClass = checkCs && (theClass.isStereotyped("CsDesigner",
                                                                      "CsClass")
                                            || theClass.isStereotyped("CsDesigner",
                                                                      "CsDelegateContainer")
                                            || theClass.isStereotyped("CsDesigner",
                                                                      "CsIndexer")
                                            || theClass.isStereotyped("CsDesigner",
                                                                      "CsAttribute"));

        return isCxxClass || isCsClass;
    }

    @Override
    public Object visitComponent(final Component theComponent) {
        // Components are never candidates, whatever their stereotypes.
        return false;
    }

    @Override
    public Object visitDataType(final DataType theDataType) {
        // Data types have no C# counterpart, so only the C++ stereotype counts even in C# mode.
        return theDataType.isStereotyped("CxxDesigner", "CxxDataType");
    }

    @Override
    public Object visitEnumeration(final Enumeration theEnumeration) {
        final boolean isCxxEnumeration = theEnumeration.isStereotyped("CxxDesigner",
                                                                "CxxEnumeration");
         final boolean isCsEnumeration = checkCs && theEnumeration.isStereotyped("CsDesigner",
                                                                      "CsEnumeration");
        return isCxxEnumeration || isCsEnumeration;
    }

    @Override
    public Object visitInterface(final Interface theInterface) {
        final boolean isCxxInterface = theInterface.isStereotyped("CxxDesigner",
                                                              "CxxInterface");
         final boolean isCsInterface = checkCs && theInterface.isStereotyped("CsDesigner",
                                                                      "CsInterface");
        return isCxxInterface || isCsInterface;
    }

    @Override
    public Object visitPackage(final org.modelio.metamodel.uml.statik.Package thePackage) {
        final boolean isCxxPackage = thePackage.isStereotyped("CxxDesigner",
                                                            "CxxPackage");
        final boolean isCsPackage = checkCs && thePackage.isStereotyped("CsDesigner",
                                                                      "CsPackage");
        return isCxxPackage || isCsPackage;
    }
}
