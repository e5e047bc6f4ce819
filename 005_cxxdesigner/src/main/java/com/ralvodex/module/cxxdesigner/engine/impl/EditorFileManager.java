package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Which element's files hold the code of an element, and which files an editor opens for it.
 */
public class EditorFileManager {
    private EditorFileManager() {
    }

    /**
     * @return the element whose generation writes the element's code: the element itself for a C++ class,
     * interface, enumeration, data type or package, else its nearest such owner (for an operation, an
     * attribute, a parameter...); null when none
     */
    public static ModelElement getFileGenerator(final IModule module, final ModelElement element) {
        for (MObject o = element; o instanceof ModelElement; o = o.getCompositionOwner()) {
            if ((o instanceof GeneralClass || o instanceof org.modelio.metamodel.uml.statik.Package) && CxxUtils.getInstance().isCxxElement(o)) {
                return (ModelElement) o;
            }
        }
        return null;
    }

    /** @return the body file that holds the element's code, or null */
    public static String getBodyFileToEdit(final IModule module, final ModelElement element) {
        final ModelElement generator = getFileGenerator(module, element);
        return generator instanceof GeneralClass ? PtmUtils.getBodyFile(PtmUtils.getActiveGenTarget(generator), generator).toString() : null;
    }

    /** @return the header file that holds the element's declaration, or null */
    public static String getHeaderFileToEdit(final IModule module, final ModelElement element) {
        final ModelElement generator = getFileGenerator(module, element);
        return generator instanceof GeneralClass ? PtmUtils.getHeaderFile(PtmUtils.getActiveGenTarget(generator), generator).toString() : null;
    }
}
