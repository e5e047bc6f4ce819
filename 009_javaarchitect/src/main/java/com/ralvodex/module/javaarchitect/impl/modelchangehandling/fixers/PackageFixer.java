/*
 * Adds the Java package stereotype to a package created inside an owner that isJavaElement
 * accepts, so packages created in a Java container are marked as Java too. onCreate returns true
 * only when the stereotype was actually added; the other hooks do nothing and no actions are
 * propagated.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;

import java.util.Collection;
import java.util.Collections;

import org.modelio.metamodel.uml.infrastructure.ModelTree;

/**
 * Fix Java packages.
 */
public class PackageFixer extends AbstractModelFixer {
    public PackageFixer() {
        // NOSONAR
    }

    @Override
    public boolean onCreate(FixingAction fixAction) {
        org.modelio.metamodel.uml.statik.Package thePackage = (org.modelio.metamodel.uml.statik.Package) fixAction.getMainElement();
        ModelTree owner = thePackage.getOwner();

        if (isJavaElement(owner)) {
            // Checking first keeps a package that already carries the stereotype from getting a
            // duplicate and from being reported as changed.
            if (!thePackage.getExtension().contains(JavaPackage.MdaTypes.STEREOTYPE_ELT)) {
                thePackage.getExtension().add(JavaPackage.MdaTypes.STEREOTYPE_ELT);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onUpdate(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onDelete(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onMove(FixingAction fixAction) {
        return false;
    }

    @Override
    public Collection<FixingAction> getPropagatedActions(FixingAction origin) {
        return Collections.EMPTY_LIST;
    }
}
