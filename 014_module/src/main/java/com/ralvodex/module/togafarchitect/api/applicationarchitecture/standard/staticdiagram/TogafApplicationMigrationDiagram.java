package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a modelio {@link StaticDiagram} stereotyped by <b>TogafApplicationMigrationDiagram</b>.
 */
public class TogafApplicationMigrationDiagram extends TogafApplicationCommunicationDiagram {
    
    /**
     * Hides the parent's STEREOTYPE_NAME. Static code in this class sees this value, and inherited
     * static code sees the parent's.
     */
    public static final String STEREOTYPE_NAME = "TogafApplicationMigrationDiagram";

    /**
     * Check if a modelio object can be instantiated by the TogafApplicationMigrationDiagram java class.
     * <p>
     * Verify that:
     * <ul>
     * <li>obj is not <i>null</i>,</li>
     * <li>its metaclass is StaticDiagram,</li>
     * <li>it is stereotyped by TogafApplicationMigrationDiagram (TogafArchitect module)</li>
     * </ul>
     * @param obj the Modelio object to test.
     * @return <i>true</i> when <i>obj</i> can be instantiated by TogafApplicationMigrationDiagram.
     */
    public static boolean canInstantiate(MObject obj) {
        // Checks only this stereotype. Even though this class extends
        // TogafApplicationCommunicationDiagram, the parent's canInstantiate applies its own
        // stereotype name instead.
        return (obj instanceof StaticDiagram) && ((StaticDiagram)obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new StaticDiagram stereotyped by <i>TogafApplicationMigrationDiagram</i>.
     * @return an instance of <i>TogafApplicationMigrationDiagram</i>
     */
    public static TogafApplicationMigrationDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // Added before instantiate so that the check inside it succeeds.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return TogafApplicationMigrationDiagram.instantiate((StaticDiagram) e);
    }

    /**
     * Instantiate modelio element as a TogafApplicationMigrationDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafApplicationMigrationDiagram or <i>null</i> when <i>obj</i> cannot be instantiated by TogafApplicationMigrationDiagram java class.
     * @see TogafApplicationMigrationDiagram#canInstantiate(MObject)
     */
    public static TogafApplicationMigrationDiagram instantiate(StaticDiagram obj) {
        // Returns null on mismatch, including when obj is null.
        return TogafApplicationMigrationDiagram.canInstantiate(obj) ? new TogafApplicationMigrationDiagram(obj) : null;
    }

    /**
     * {@link TogafApplicationMigrationDiagram#instantiate(StaticDiagram) instantiate} a Modelio element as a TogafApplicationMigrationDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafApplicationMigrationDiagram.
     * @throws IllegalArgumentException when <i>obj</i> cannot be instantiated by TogafApplicationMigrationDiagram java class.
     * @see #canInstantiate(MObject)
     */
    public static TogafApplicationMigrationDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if(TogafApplicationMigrationDiagram.canInstantiate(obj)) {
            return new TogafApplicationMigrationDiagram(obj);
        }
        else {
            throw new IllegalArgumentException("TogafApplicationMigrationDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        // Uses an exact class comparison, so this wrapper never equals a
        // TogafApplicationCommunicationDiagram over the same diagram, and vice versa.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TogafApplicationMigrationDiagram other = (TogafApplicationMigrationDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        // No cast is needed because the parent already narrows the return type to StaticDiagram.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Hashes the same way as the parent wrapper. Wrappers that equals separates by class can
        // share a hash, which is permitted.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Construct a StaticDiagram from the given modelio element.
     * @param obj a modelio StaticDiagram stereotyped with TogafApplicationMigrationDiagram
     */
    protected TogafApplicationMigrationDiagram(StaticDiagram obj) {
        // Delegates to the parent constructor, which does not verify this stereotype. Callers
        // should go through instantiate or safeInstantiate.
        super(obj);
        
    }

    /**
     * MDA metaclasses and metadata defined by the metamodel module for stereotype TogafApplicationMigrationDiagram.
     */
    public static final class MdaTypes {
        /**
         * Metaclass <i>ModelElement</i> stereotyped by TogafApplicationMigrationDiagram.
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
            // Initialised independently of the parent's MdaTypes on first access to this nested
            // class.
            MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialize metaclasses and metadata for this module.
         * @param ctx the module context.
         */
        public static void init(IModuleContext ctx) {
            // Fixed identifier of this diagram's stereotype. It must match the module's
            // definition.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "63b80a14-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
