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
 * Represents a <b> Communication Diagram </b> diagram
 */
public class TogafApplicationCommunicationDiagram extends TogafDiagram {
    
    /**
     * Subclasses declare their own STEREOTYPE_NAME, which hides this field. Code reached through a
     * subclass still sees this value unless the subclass's own field is named.
     */
    public static final String STEREOTYPE_NAME = "TogafApplicationCommunicationDiagram";

    /**
     * Check if a modelio object can be instantiated by the TogafApplicationCommunicationDiagram java class.
     * <p>
     * Verify that:
     * <ul>
     * <li>obj is not <i>null</i>,</li>
     * <li>its metaclass is StaticDiagram,</li>
     * <li>it is stereotyped by TogafApplicationCommunicationDiagram (TogafArchitect module)</li>
     * </ul>
     * @param obj the Modelio object to test.
     * @return <i>true</i> when <i>obj</i> can be instantiated by TogafApplicationCommunicationDiagram.
     */
    public static boolean canInstantiate(MObject obj) {
        // Static, so subclasses such as TogafApplicationMigrationDiagram hide this method rather
        // than override it. It checks only this stereotype name, and a null obj gives false.
        return (obj instanceof StaticDiagram) && ((StaticDiagram)obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new StaticDiagram stereotyped by <i>TogafApplicationCommunicationDiagram</i>.
     * @return an instance of <i>TogafApplicationCommunicationDiagram</i>
     */
    public static TogafApplicationCommunicationDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // Must come before instantiate, which would return null for an unstereotyped diagram.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return TogafApplicationCommunicationDiagram.instantiate((StaticDiagram) e);
    }

    /**
     * Instantiate modelio element as a TogafApplicationCommunicationDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafApplicationCommunicationDiagram or <i>null</i> when <i>obj</i> cannot be instantiated by TogafApplicationCommunicationDiagram java class.
     * @see TogafApplicationCommunicationDiagram#canInstantiate(MObject)
     */
    public static TogafApplicationCommunicationDiagram instantiate(StaticDiagram obj) {
        // Gives null on a mismatch. Use safeInstantiate when a mismatch should fail loudly.
        return TogafApplicationCommunicationDiagram.canInstantiate(obj) ? new TogafApplicationCommunicationDiagram(obj) : null;
    }

    /**
     * {@link TogafApplicationCommunicationDiagram#instantiate(StaticDiagram) instantiate} a Modelio element as a TogafApplicationCommunicationDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafApplicationCommunicationDiagram.
     * @throws IllegalArgumentException when <i>obj</i> cannot be instantiated by TogafApplicationCommunicationDiagram java class.
     * @see #canInstantiate(MObject)
     */
    public static TogafApplicationCommunicationDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if(TogafApplicationCommunicationDiagram.canInstantiate(obj)) {
            return new TogafApplicationCommunicationDiagram(obj);
        }
        else {
            // The message embeds obj as a string, so a null argument reads "null" here.
            throw new IllegalArgumentException("TogafApplicationCommunicationDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        // An exact class match means a subclass wrapper over the same StaticDiagram compares
        // unequal to this wrapper.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TogafApplicationCommunicationDiagram other = (TogafApplicationCommunicationDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        // The cast holds because the constructor accepts only a StaticDiagram. Subclasses inherit
        // this narrowed return type.
        return (StaticDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        // Equal wrappers share an element and so share a hash. Wrappers of different classes over
        // one diagram may collide, which equals tolerates.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Construct a StaticDiagram from the given modelio element.
     * @param obj a modelio StaticDiagram stereotyped with TogafApplicationCommunicationDiagram
     */
    protected TogafApplicationCommunicationDiagram(StaticDiagram obj) {
        // Does not check the stereotype. Subclasses pass their diagrams through here as well.
        super(obj);
        
    }

    /**
     * MDA metaclasses and metadata defined by the metamodel module for stereotype TogafApplicationCommunicationDiagram.
     */
    public static final class MdaTypes {
        /**
         * Metaclass <i>ModelElement</i> stereotyped by TogafApplicationCommunicationDiagram.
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
            // Triggered on first access to MdaTypes and needs the module singleton's context.
            MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialize metaclasses and metadata for this module.
         * @param ctx the module context.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "b52c3caa-ab92-11df-9861-0014224f9977");
            // Uses the same identifiers as the other diagram classes' MdaTypes, so they all
            // resolve to the same model elements.
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
