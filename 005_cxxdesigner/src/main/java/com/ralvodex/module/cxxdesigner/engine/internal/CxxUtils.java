package com.ralvodex.module.cxxdesigner.engine.internal;

import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Shared C++ helpers of the generator: which elements are C++ ones, their C++ names, and the variant and
 * type library of the generation under way.
 */
public class CxxUtils {
    private static final CxxUtils INSTANCE = new CxxUtils();

    private String variant;

    private String type;

    public static CxxUtils getInstance() {
        return INSTANCE;
    }

    /** @return true when the element is a C++ class, interface, package, data type or enumeration */
    public boolean isCxxElement(final MObject element) {
        return CxxElementIdentificator.isCxxElement(element);
    }

    /** @return the element's C++ name: its {@code Cxx.Name} tag, else its name */
    public String makeCxxName(final ModelElement element) {
        final String cxxName = element.getTagValue("CxxDesigner", "Cxx.Name");
        return cxxName != null && !cxxName.isEmpty() ? cxxName : element.getName();
    }

    /**
     * @return the type's C++ name qualified by the namespaces (C++ packages) that hold it, those that it
     * shares with the scope left out
     */
    public String makeScopedNamespacedPath(final GeneralClass type, final ModelElement scope) {
        final StringBuilder path = new StringBuilder(makeCxxName(type));
        for (MObject owner = type.getCompositionOwner(); owner instanceof ModelElement; owner = owner.getCompositionOwner()) {
            if (isNamespace(owner) && !encloses(owner, scope)) {
                path.insert(0, makeCxxName((ModelElement) owner) + "::");
            }
        }
        return path.toString();
    }

    private boolean isNamespace(final MObject owner) {
        return owner instanceof org.modelio.metamodel.uml.statik.Package && isCxxElement(owner)
                && !((ModelElement) owner).isTagged("CxxDesigner", "Cxx.Package.NoNamespace");
    }

    private static boolean encloses(final MObject owner, final MObject scope) {
        for (MObject o = scope; o != null; o = o.getCompositionOwner()) {
            if (o.equals(owner)) {
                return true;
            }
        }
        return false;
    }

    /** @return the InParameterConstGeneration parameter: in parameters passed by reference or pointer are const */
    public boolean isInParameterConstGeneration() {
        return "true".equalsIgnoreCase(parameter("InParameterConstGeneration"));
    }

    /**
     * @return true when the model drives the code: the RetrieveDefaultBehaviour parameter does not say
     * to keep the code as it is ("Keep")
     */
    public boolean isModelDrivenMode() {
        return !"Keep".equals(parameter("RetrieveDefaultBehaviour"));
    }

    /** @return the note type of element descriptions */
    public String getDescriptionNote() {
        return "description";
    }

    /** @return the module that defines {@link #getDescriptionNote()} */
    public String getDescriptionNoteModule() {
        return "ModelerModule";
    }

    public String getVariant() {
        return this.variant;
    }

    public void setVariant(final String variant) {
        this.variant = variant;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    private static String parameter(final String name) {
        return CxxDesignerModule.getInstance().getModuleContext().getConfiguration().getParameterValue(name);
    }
}
