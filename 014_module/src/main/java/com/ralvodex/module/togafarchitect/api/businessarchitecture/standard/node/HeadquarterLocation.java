package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.node;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Node;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Headquarter Location
 * <p>Stereotype applied on: <b> Node</b>
 * <ul>
 *   <br><li>Extends <b>* (TogafLocation)</b>
 * </ul>
 * 
 * @see TogafLocation
 * 
 */
public class HeadquarterLocation extends TogafLocation {
        /** Stereotype name */
        public static final String STEREOTYPE_NAME = "HeadquarterLocation";
        /**
         * Tells if the element can be instantiated to a {@link HeadquarterLocation}
         * @param elt a Modelio element.
         * @return true if the element is a Node and it is stereotyped by {@link MdaTypes#STEREOTYPE_ELT}.
         */
        public static boolean canInstantiate(MObject elt) {
           // A null argument fails the instanceof test, so this returns false rather than
           // throwing. The stereotype is matched by module name and STEREOTYPE_NAME, not through
           // MdaTypes.
           return (elt instanceof Node && ((Node)elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
        }
        
        
        /**
        * Creates a {@link HeadquarterLocation} and applies its stereotype on a new Node.
        * @return a new HeadquarterLocation
        */
        public static HeadquarterLocation create() {
                // The metaclass is named by a string, so the cast to Node further down holds only
                // while this name stays "Node".
                ModelElement element = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
                element.addStereotype("TogafArchitect", STEREOTYPE_NAME);
                // Goes through the checked path, so the result is null if the stereotype did not
                // end up on the new Node.
                return instantiate((Node)element);
        }
        
        /**
        * HeadquarterLocation instantiation safe check.
        * @param obj Node element
        * @return the Modelio element if element is not null and can be instantiated, null otherwise.
        */
        public static HeadquarterLocation instantiate(Node obj) {
                return (canInstantiate(obj)) ? new HeadquarterLocation(obj) : null;
        }
        
        /**
        * HeadquarterLocation instantiation safe check.
        * @param obj Node element
        * @return the Modelio element if element is not null and can be instantiated.
        * @throws IllegalArgumentException element can not be instanciated.
        */
        public static HeadquarterLocation safeInstantiate(Node obj) throws IllegalArgumentException {
                // Unlike instantiate, a null or wrongly stereotyped argument raises an exception
                // here. The message includes the argument, which prints as "null" when it is null.
                if (canInstantiate(obj))
                        return new HeadquarterLocation(obj);
                else
                        throw new IllegalArgumentException("HeadquarterLocation: Cannot instantiate "+obj+": wrong element type or stereotype");
        }
        
        /**
        * {@inheritDoc}
        */
        @Override
        public int hashCode() {
                final int prime = 23;
                int result = 1;
                // With prime 23 and a start of 1, this is 23 plus the element's hash. For example,
                // an element hash of 100 gives 123, and a null element gives 23.
                result = prime * result + ((elt == null) ? 0 : elt.hashCode());
                return result;   
        }
        
        /**
        * {@inheritDoc}
        */
        @Override
        public boolean equals(Object obj) {
                if (this == obj)
                        return true;
                if (obj == null)
                        return false;
                // Needs an exact class match, so a TogafLocation and a HeadquarterLocation over
                // the same Node are not equal even though their hash codes match.
                if (getClass() != obj.getClass())
                        return false;
                HeadquarterLocation other = (HeadquarterLocation) obj;
                return Objects.equals(getElement(), other.getElement());
        }
        
        /**
        * {@inheritDoc}
        */
        @Override
        public Node getElement() {
                return super.getElement();
        }
        
        /**
        * Stereotypes defined in this stereotype definition.
        */
        public static final class MdaTypes {
                /**
                 * Stereotype of {@link HeadquarterLocation}.
                 */
                public static Stereotype STEREOTYPE_ELT;
                
                private static Stereotype MDAASSOCDEP;
                
                private static TagType MDAASSOCDEP_ROLE;
                
                /**
                 * Looks up the model elements of this stereotype definition by their ids.
                 */
                public static void init(IModuleContext ctx) {
                        // Each element is found by a fixed id, so these ids must match the
                        // module's own definitions.
                        STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "b9c34672-ab85-11df-9861-0014224f9977");
                        MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
                        MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
                }
                
                static {
                        // Runs once, on first use of MdaTypes, so the module instance and its
                        // context must already exist at that point.
                        init(TogafArchitectModule.getInstance().getModuleContext());
                }
        }
        
        /**
         * Outside subclasses and this package, wrappers come only from the static factories, which
         * check the element first.
         */
        protected HeadquarterLocation(Node elt) {
                super(elt);
        }
        
}
