package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.node;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.statik.Node;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * TogafLocation model element.
 * <p>Stereotype applied on: <b> Node</b>
 * <ul>
 *   <br><li>Extends <b>* (BpmElement)</b>
 * </ul>
 * 
 * 
 */
public class TogafLocation extends BpmElement {
        /** Stereotype name */
        public static final String STEREOTYPE_NAME = "TogafLocation";
        /** <i>category</i> tagged value name. */
        public static final String TOGAFLOCATION_CATEGORY_TAGTYPE = "TogafLocation_category";
        /** <i>Category</i> property name. */
        public static final String CATEGORY_PROPERTY = "category";
        /**
         * Tells if the element can be instantiated to a {@link TogafLocation}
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
        * Creates a {@link TogafLocation} and applies its stereotype on a new Node.
        * @return a new TogafLocation
        */
        public static TogafLocation create() {
                // The metaclass is named by a string, so the cast to Node further down holds only
                // while this name stays "Node".
                ModelElement element = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
                element.addStereotype("TogafArchitect", STEREOTYPE_NAME);
                // Goes through the checked path, so the result is null if the stereotype did not
                // end up on the new Node.
                return instantiate((Node)element);
        }
        
        /**
        * TogafLocation instantiation safe check.
        * @param obj Node element
        * @return the Modelio element if element is not null and can be instantiated, null otherwise.
        */
        public static TogafLocation instantiate(Node obj) {
                return (canInstantiate(obj)) ? new TogafLocation(obj) : null;
        }
        
        /**
        * TogafLocation instantiation safe check.
        * @param obj Node element
        * @return the Modelio element if element is not null and can be instantiated.
        * @throws IllegalArgumentException element can not be instanciated.
        */
        public static TogafLocation safeInstantiate(Node obj) throws IllegalArgumentException {
                // Unlike instantiate, a null or wrongly stereotyped argument raises an exception
                // here. The message includes the argument, which prints as "null" when it is null.
                if (canInstantiate(obj))
                        return new TogafLocation(obj);
                else
                        throw new IllegalArgumentException("TogafLocation: Cannot instantiate "+obj+": wrong element type or stereotype");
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
                // Needs an exact class match, so a subclass wrapper over the same Node is never
                // equal to this one, even though their hash codes match.
                if (getClass() != obj.getClass())
                        return false;
                TogafLocation other = (TogafLocation) obj;
                return Objects.equals(getElement(), other.getElement());
        }
        
        /**
        * <p><b>category:</b> </p>
        * Falls back to the property definition's default value when unset.
        * @return Property value converted to object.
        */
        public String getCategory() {
                // The property is keyed by the names of the MdaTypes elements. Touching MdaTypes
                // here runs its static lookup first, if it has not run yet.
                String value = elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CATEGORY_PROPERTY_ELT.getName());
                if (value == null)
                        value = MdaTypes.CATEGORY_PROPERTY_ELT.getDefaultValue();
                // The stored string, or the default, is turned into an object according to the
                // property definition, then cast to String.
                return (String) PropertyConverter.convertToObject(MdaTypes.CATEGORY_PROPERTY_ELT, value, elt);
        }
        
        /**
        * {@inheritDoc}
        */
        @Override
        public Node getElement() {
                return (Node) super.getElement();
        }
        
        /**
        * <p><b>category:</b> </p>
        * @return tagged value value.
        */
        public String getTogafLocation_category() {
                // Reads the tagged value, which is a separate store from the property used by
                // getCategory. A value written through setCategory is not seen here.
                return elt.getTagValue(MdaTypes.TOGAFLOCATION_CATEGORY_TAGTYPE_ELT);                
        }
        
        /**
        * <p><b>category:</b> </p>
        * @param value property value to set.
        */
        public void setCategory(String value) {
                // The value is turned into its string form by the property definition before it is
                // stored. This is the reverse of the conversion in getCategory.
                elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CATEGORY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CATEGORY_PROPERTY_ELT, value));
        }
        
        /**
        * <p><b>category:</b> </p>
        * @param value tagged value to set.
        */
        public void setTogafLocation_category(final String value) {
                // Writes only the tagged value and leaves the category property unchanged.
                elt.putTagValue(MdaTypes.TOGAFLOCATION_CATEGORY_TAGTYPE_ELT, value);
        }
        
        /**
        * Stereotypes defined in this stereotype definition.
        */
        public static final class MdaTypes {
                /**
                 * Stereotype of {@link TogafLocation}.
                 */
                public static Stereotype STEREOTYPE_ELT;
                /**
                 * Tag type <i>category</i> of {@link TogafLocation}.
                 */
                public static TagType TOGAFLOCATION_CATEGORY_TAGTYPE_ELT;
                /**
                 * Property definition <i>category</i> of {@link TogafLocation}.
                 */
                public static PropertyDefinition CATEGORY_PROPERTY_ELT;
                
                private static Stereotype MDAASSOCDEP;
                
                private static TagType MDAASSOCDEP_ROLE;
                
                /**
                 * Looks up the model elements of this stereotype definition by their ids.
                 */
                public static void init(IModuleContext ctx) {
                        // These fields are public and not final. Calling init again re-reads all
                        // of them from the given context.
                        STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "99a1f082-ab85-11df-9861-0014224f9977");
                        TOGAFLOCATION_CATEGORY_TAGTYPE_ELT = ctx.getModelingSession().findElementById(TagType.class, "4aaff457-ab96-11df-9861-0014224f9977");
                        CATEGORY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "ae872e44-bcb6-43bc-add4-4891d7b4e1d8");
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
        protected TogafLocation(Node elt) {
                super(elt);
        }
        
}
