package com.ralvodex.module.togafarchitect.api.structure.standard.connector;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Connector;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Facade for Connector stereotyped <<TogafConnector>>.
 */
public class TogafConnector extends BpmElement {

    /**
     * Static name of the {@code TogafConnector} stereotype.
     */
    public static final String STEREOTYPE_NAME = "TogafConnector";
    /**
     * Checks if the given model element can be instantiated as a {@code TogafConnector}.
     * <p>
     * True if elt is a {@code Connector} stereotyped with this stereotype.
     * @param elt the candidate element.
     * @return true if the candidate is an instance of this Facade, false otherwise.
     */
    public static boolean canInstantiate (MObject elt) {
        // A null candidate fails the instanceof test and yields false. The element must be a
        // Connector and carry the stereotype from the "TogafArchitect" module.
        return (elt instanceof Connector &&
                ((Connector) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
    }
    /**
     * Create a model element {@code TogafConnector} in the given model.
     * @return the created element.
     */
    public static TogafConnector create() {
        // The name "Connector" passed to createElement has to match the cast below.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Connector");
        // The stereotype is added first because instantiate returns null for an element that lacks
        // it.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return TogafConnector.instantiate((Connector) e);
    }
    /**
     * Instantiate the given model element with the facade, if possible.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade (or null if instantiation is not possible).
     * @see TogafConnector.canInstantiate()
     */
    public static TogafConnector instantiate(Connector elt) {
        if (TogafConnector.canInstantiate(elt)) {
            return new TogafConnector(elt);
        }
        else {
            return null;
        }
    }
    /**
     * Safely instantiate the given model element with the facade.
     * @param elt the ModelElement to instantiate (may be null).
     * @return the instantiated Facade.
     * @throws IllegalArgumentException if the given element is null or not safely instantiable.
     * @see TogafConnector.canInstantiate()
     */
    public static TogafConnector safeInstantiate(Connector elt) throws IllegalArgumentException {
        if (TogafConnector.canInstantiate(elt)) {
            return new TogafConnector(elt);
        }
        else {
            // A null argument is printed as "null" in this message.
            throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
        }
    }

    /**
     * Facade Constructor called by {@code instantiate()} and {@code safeInstantiate()}.
     * @param elt {@link ModelElement} : the modeled element.
     */
    protected TogafConnector(Connector elt) {
        super(elt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requiring the same runtime class means facades of different classes never compare equal,
        // even over one element.
        if (this.getClass() != obj.getClass())
            return false;
        TogafConnector other = (TogafConnector) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Connector getElement() {
        // Safe cast: the only constructor takes a Connector.
        return (Connector) super.getElement();
    }

    @Override
    public int hashCode() {
        // Depends only on the wrapped element, so equal facades hash alike. Null element gives 23;
        // an element hashing to 10 gives 33.
        return 23 + ((elt==null) ? 0 : elt.hashCode());
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Triggered on first access to MdaTypes, which needs the module instance and its
            // context to be available.
            init(TogafArchitectModule.getInstance().getModuleContext());
        }
        /**
         * Initialize stereotypes and tag types.
         */
        public static void init(IModuleContext ctx) {
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "e250aff4-6507-11e0-ad1e-bc305ba4815c");
            // This identifier and the tag type's below are the same in every facade shown, so they
            // resolve to the same shared elements.
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }


}
