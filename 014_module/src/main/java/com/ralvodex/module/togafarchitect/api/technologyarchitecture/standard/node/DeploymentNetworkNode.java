package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.node;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Node;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a Node stereotyped "DeploymentNetworkNode" and gives access to its "NoteType" note.
 */
public class DeploymentNetworkNode extends HardwareTechnologyComponent {

    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "DeploymentNetworkNode";

    /**
     * Constant for the NoteType 'NoteType'.
     */
    public static final String NOTETYPE_NOTETYPE = "NoteType";

    /**
     * Check whether the given model element could be instantiated.
     * @param elt the element to test
     * @return true if the element type and its stereotypes are compatible with the current stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null or non-Node argument gives false. Only this stereotype name is tested, not the
        // parent's "HardwareTechnologyComponent".
        return elt instanceof Node && ((Node) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a model element of this type instanciated.
     * @return a new instance typed as a DeploymentNetworkNode.
     */
    public static DeploymentNetworkNode create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
        // The stereotype is applied before instantiate, which would otherwise return null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return instantiate((Node) e);
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * Otherwise return {@code null}.
     */
    public static DeploymentNetworkNode instantiate(Node obj) {
        // Null-returning check; safeInstantiate throws IllegalArgumentException for the same
        // inputs, including null.
        return canInstantiate(obj) ? new DeploymentNetworkNode(obj) : null;
    }

    /**
     * Apply the stereotype on an existing element.
     * @param obj the model element to instantiate.
     * @return a new wrapper if the element type and its stereotypes are compatible with the stereotype.
     * @throws IllegalArgumentException if the element cannot be instantiated.
     */
    public static DeploymentNetworkNode safeInstantiate(Node obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new DeploymentNetworkNode(obj);
        else
            throw new IllegalArgumentException(
                    "DeploymentNetworkNode: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Class must match exactly, so wrappers of different classes around one Node are unequal
        // even though their hash codes coincide.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeploymentNetworkNode other = (DeploymentNetworkNode) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Gets the wrapped element.
     * @return the wrapped element as a Node instance.
     */
    @Override
    public Node getElement() {
        return super.getElement();
    }

    /**
     * Get the note NoteType of type DeploymentNetworkNode.
     * @return the note NoteType
     */
    public String getNoteTypeNote() {
        // Touching MdaTypes here triggers its static lookup on first use.
        return elt.getNoteContent(MdaTypes.NOTETYPE_NOTETYPE_ELT);
    }

    @Override
    public int hashCode() {
        // 23 plus the element's hash, or 23 alone when the element is null.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Stores the note NoteType of type DeploymentNetworkNode.
     * @param value the note NoteType
     */
    public void setNoteTypeNote(String value) {
        // Writes through to the model element's note of that type; the wrapper keeps no field for
        // it.
        elt.putNoteContent(MdaTypes.NOTETYPE_NOTETYPE_ELT, value);
    }

    protected DeploymentNetworkNode(Node elt) {
        super(elt);
    }

    public static final class MdaTypes {
        /**
         * Stereotype DeploymentNetworkNode
         */
        public static Stereotype STEREOTYPE_ELT;
        /**
         * NoteType NoteType
         */
        public static NoteType NOTETYPE_NOTETYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Public so the lookups can be redone against another context; STEREOTYPE_ELT and
         * NOTETYPE_NOTETYPE_ELT are reassigned each time.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "fa0b25ba-ab93-11df-9861-0014224f9977");
            NOTETYPE_NOTETYPE_ELT = ctx.getModelingSession().findElementById(NoteType.class, "e86ee967-70d5-11e0-b90a-bc305ba4815c");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
}
