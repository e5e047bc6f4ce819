package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.operation;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * TogafBusinessOperation model element.
 * <p>Stereotype applied on: <b> Operation</b>
 * <ul>
 *   <br><li>Extends <b>* (TogafServiceOperation)</b>
 * </ul>
 * 
 * @see TogafServiceOperation
 * 
 */
public class TogafBusinessOperation extends TogafServiceOperation {
        /** Stereotype name */
        public static final String STEREOTYPE_NAME = "TogafBusinessOperation";
        /**
         * Tells if the element can be instantiated to a {@link TogafBusinessOperation}
         * @param elt a Modelio element.
         * @return true if the element is an Operation and it is stereotyped by {@link MdaTypes#STEREOTYPE_ELT}.
         */
        public static boolean canInstantiate(MObject elt) {
           // A null argument fails the instanceof test, so this returns false rather than
           // throwing. The stereotype is matched by module name and STEREOTYPE_NAME, not through
           // MdaTypes.
           return (elt instanceof Operation && ((Operation)elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME));
        }
        
        
        /**
        * Creates a {@link TogafBusinessOperation} and applies its stereotype on a new Operation.
        * @return a new TogafBusinessOperation
        */
        public static TogafBusinessOperation create() {
                // The metaclass is named by a string, so the cast to Operation further down holds
                // only while this name stays "Operation".
                ModelElement element = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation");
                element.addStereotype("TogafArchitect", STEREOTYPE_NAME);
                // Goes through the checked path, so the result is null if the stereotype did not
                // end up on the new Operation.
                return instantiate((Operation)element);
        }
        
        /**
        * TogafBusinessOperation instantiation safe check.
        * @param obj Operation element
        * @return the Modelio element if element is not null and can be instantiated, null otherwise.
        */
        public static TogafBusinessOperation instantiate(Operation obj) {
                return (canInstantiate(obj)) ? new TogafBusinessOperation(obj) : null;
        }
        
        /**
        * TogafBusinessOperation instantiation safe check.
        * @param obj Operation element
        * @return the Modelio element if element is not null and can be instantiated.
        * @throws IllegalArgumentException element can not be instanciated.
        */
        public static TogafBusinessOperation safeInstantiate(Operation obj) throws IllegalArgumentException {
                // Unlike instantiate, a null or wrongly stereotyped argument raises an exception
                // here. The message includes the argument, which prints as "null" when it is null.
                if (canInstantiate(obj))
                        return new TogafBusinessOperation(obj);
                else
                        throw new IllegalArgumentException("TogafBusinessOperation: Cannot instantiate "+obj+": wrong element type or stereotype");
        }
        
        /**
        * {@inheritDoc}
        */
        @Override
        public int hashCode() {
                final int prime = 23;
                int result = 1;
                // This is 23 plus the element's hash, so an element hash of 100 gives 123, and a
                // null element gives 23.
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
                // Needs an exact class match, so a TogafServiceOperation and a
                // TogafBusinessOperation over the same Operation are not equal, even though their
                // hash codes match.
                if (getClass() != obj.getClass())
                        return false;
                TogafBusinessOperation other = (TogafBusinessOperation) obj;
                return Objects.equals(getElement(), other.getElement());
        }
        
        /**
        * {@inheritDoc}
        */
        @Override
        public Operation getElement() {
                return super.getElement();
        }
        
        /**
        * Stereotypes defined in this stereotype definition.
        */
        public static final class MdaTypes {
                /**
                 * Stereotype of {@link TogafBusinessOperation}.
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
                        STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "b1abc8ba-ab84-11df-9861-0014224f9977");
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
        protected TogafBusinessOperation(Operation elt) {
                super(elt);
        }
        
}
