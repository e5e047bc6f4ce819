package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram;

import com.ralvodex.module.togafarchitect.api.structure.infrastructure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Represents a <b> Service Data Diagram </b> diagram
 */
public class ServiceDataDiagram extends TogafDiagram {
    
    /**
     * Matched by name against the stereotypes of the TogafArchitect module in canInstantiate and
     * create. Renaming it means diagrams that already carry this stereotype can no longer be
     * wrapped.
     */
    public static final String STEREOTYPE_NAME = "ServiceDataDiagram";

    /**
     * Check if a modelio object can be instantiated by the ServiceDataDiagram java class.
     * <p>
     * Verify that:
     * <ul>
     * <li>obj is not <i>null</i>,</li>
     * <li>its metaclass is StaticDiagram,</li>
     * <li>it is stereotyped by ServiceDataDiagram (TogafArchitect module)</li>
     * </ul>
     * @param obj the Modelio object to test.
     * @return <i>true</i> when <i>obj</i> can be instantiated by ServiceDataDiagram.
     */
    public static boolean canInstantiate(MObject obj) {
        // A null obj fails the instanceof test, so null yields false instead of an exception.
        return (obj instanceof StaticDiagram) && ((StaticDiagram)obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new StaticDiagram stereotyped by <i>ServiceDataDiagram</i>.
     * @return an instance of <i>ServiceDataDiagram</i>
     */
    public static ServiceDataDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // The stereotype must be added before instantiate runs, because instantiate checks for it
        // and would otherwise return null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return ServiceDataDiagram.instantiate((StaticDiagram) e);
    }

    /**
     * Instantiate modelio element as a ServiceDataDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a ServiceDataDiagram or <i>null</i> when <i>obj</i> cannot be instantiated by ServiceDataDiagram java class.
     * @see ServiceDataDiagram#canInstantiate(MObject)
     */
    public static ServiceDataDiagram instantiate(StaticDiagram obj) {
        // Returns null rather than throwing, so callers must test the result. safeInstantiate is
        // the throwing variant.
        return ServiceDataDiagram.canInstantiate(obj) ? new ServiceDataDiagram(obj) : null;
    }

    /**
     * {@link ServiceDataDiagram#instantiate(StaticDiagram) instantiate} a Modelio element as a ServiceDataDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a ServiceDataDiagram.
     * @throws IllegalArgumentException when <i>obj</i> cannot be instantiated by ServiceDataDiagram java class.
     * @see #canInstantiate(MObject)
     */
    public static ServiceDataDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if(ServiceDataDiagram.canInstantiate(obj)) {
            return new ServiceDataDiagram(obj);
        }
        else {
            throw new IllegalArgumentException("ServiceDataDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a wrapper of a different class around the same diagram
        // is never equal to this one. This keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ServiceDataDiagram other = (ServiceDataDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        return (StaticDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        // Depends only on the wrapped element, as equals does. A null element hashes to 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Construct a StaticDiagram from the given modelio element.
     * @param obj a modelio StaticDiagram stereotyped with ServiceDataDiagram
     */
    protected ServiceDataDiagram(StaticDiagram obj) {
        // Does no stereotype check itself. Only instantiate and safeInstantiate ensure the wrapped
        // diagram carries this stereotype.
        super(obj);
        
    }

    /**
     * MDA metaclasses and metadata defined by the metamodel module for stereotype ServiceDataDiagram.
     */
    public static final class MdaTypes {
        /**
         * Metaclass <i>ModelElement</i> stereotyped by ServiceDataDiagram.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Metaclass <i>Dependency</i> stereotyped by <i>MDAAssocDep</i>
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * Metadata <i>Role (String)</i> of metaclass <i>Dependency</i> stereotyped by <i>MDAAssocDep</i>
         */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Runs the first time MdaTypes is used, so the module instance and its context must
            // already be available at that point.
            MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialize metaclasses and metadata for this module.
         * @param ctx the module context.
         */
        public static void init(IModuleContext ctx) {
            // Resolved by fixed identifier in the current modeling session. The identifier must
            // match the stereotype the module defines.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "a67080da-ab92-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
