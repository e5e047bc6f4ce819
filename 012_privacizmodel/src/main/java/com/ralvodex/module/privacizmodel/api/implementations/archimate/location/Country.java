package com.ralvodex.module.privacizmodel.api.implementations.archimate.location;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over an ArchiMate Location stereotyped Country. It exposes the isEUCountry property stored
 * under that stereotype.
 */
public class Country extends  GDPRElement  implements IMdaProxy{
/**
 *  Name of the stereotype.
 */
    public static final String STEREOTYPE_NAME = "Country";

/**
 *  Name of the isEUCountry property.
 */
    public static final String ISEUCOUNTRY_PROPERTY = "isEUCountry";

    /**
     * MDA elements used by this proxy.
     */
    public static final class MdaTypes {
        /**
         * Stereotype retrieved by the module.
         */
        public static Stereotype STEREOTYPE_ELT = null;

        /**
         * Property Type retrieved by the module.
         */
        public static PropertyDefinition ISEUCOUNTRY_PROPERTY_ELT = null;

        /**
         * Resolved only so that init fails when the model lacks it.
         */
        private static Stereotype MDAASSOCDEP = null;

        private static TagType MDAASSOCDEP_ROLE = null;

        /**
         * 
         * MdaTypes initializer.
         * <p>
         * This method retrieves the MDA references from the given modeling session.
         * </p>
         * @param session the current modeling session
         * @throws MdaProxyException when one MDA reference is not found in the model.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Lookups continue past failures, so one exception lists every missing stereotype,
            // property definition and tag type. Fields resolved before the throw keep their
            // values.
            List<MRef> missingRefs = new ArrayList<>();
            
            // Look for stereotypes.
            MRef mRef = new MRef("Infrastructure.Stereotype", "a8c672e8-cce8-488b-96fa-059c6304ce19", "Country");
            STEREOTYPE_ELT = (Stereotype ) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            // Look for properties.
            mRef = new MRef("Infrastructure.PropertyDefinition", "69b0f9c3-1451-4466-b000-5652f079c764", "isEUCountry");
            // The property accessors below call methods on this definition, so they need it
            // non-null after init.
            ISEUCOUNTRY_PROPERTY_ELT = (PropertyDefinition ) session.findByRef(mRef);
            if (ISEUCOUNTRY_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype ) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            
            // Look for tagTypes.
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType ) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
            
            if (! missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

    }

/**
 * Build a proxy with a ModelElement recovered by a selectFor... operation.
 * <p>
 * Will throw an IllegalArgumentException if the element cannot be instantiated into the user class
 * </p>
 * @param elt a model element
 * @return the proxy
 * @throws IllegalArgumentException when element is not instantiable.
 */
    public static Country safeInstantiate(final Location elt) throws IllegalArgumentException {
        if (Country.canInstantiate(elt)) {
            return new Country(elt);
        }
        // A null element also lands here, since instanceof is false for null.
        throw new IllegalArgumentException("Country: Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

/**
 * Tests whether the passed element can be instantiated as a Country
 * @param elt a model element
 * @return true if the element can be instantiated.
 */
    public static boolean canInstantiate(final MObject elt) {
        // False for null, for non-Location objects, and for any element while STEREOTYPE_ELT is
        // still null, before init or after a failed lookup.
        return ((elt instanceof Location) && (Country.MdaTypes.STEREOTYPE_ELT != null) && ((Location) elt).isStereotyped(Country.MdaTypes.STEREOTYPE_ELT));
    }

/**
 * Build a proxy from a ModelElement recovered by a selectFor... operation.
 * @param elt a model element
 * @return the proxy or null if the conversion cannot be done.
 */
    public static Country instantiate(final Location elt) {
        if (Country.canInstantiate(elt)) {
            return new Country(elt);
        }
        return null;
    }

/**
 * Build a new Country.
 * @param session the current modeling session
 * @return a new Country
 */
    public static Country create(final IModelingSession session) {
        ModelElement elt = (ModelElement) session.getModel().createElement("Archimate.Location");
        // Added before instantiate, which re-checks the stereotype and would return null without
        // it.
        elt.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return Country.instantiate((Location) elt);
    }

/**
 * Default constructor
 * @param elt base Location element
 */
    protected Country(final Location elt) {
        super(elt);
    }

    @Override
    public Location getElement() {
        return (Location) super.getElement();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass comparison, so a subclass proxy on the same Location is not equal and symmetry
        // holds.
        if (getClass() != obj.getClass())
            return false;
        Country other = (Country) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int result = 1;
        // Null element gives 23; otherwise 23 + elt.hashCode(), wrapping on int overflow.
        result = prime * result + ((elt == null) ? 0 : elt.hashCode());
        return result;
    }

//Properties
    /**
     * Property isEUCountry
     * Returns the value of the property.
     * <p>
     * Indique si le pays fait partie de la CE
     * </p>
     * @return the property value
     */
    public Boolean getIsEUCountry() {
        // The property is read under the Country stereotype by the definition's name. A null
        // ISEUCOUNTRY_PROPERTY_ELT, meaning init did not succeed, throws NullPointerException
        // here.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.ISEUCOUNTRY_PROPERTY_ELT.getName());
        if (value == null) {
            // An unset property falls back to the definition's default value, so the converter
            // receives that default rather than null whenever a default is set.
            value = MdaTypes.ISEUCOUNTRY_PROPERTY_ELT.getDefaultValue();
        }
        // The cast relies on the definition converting to a Boolean; a mismatch throws
        // ClassCastException.
        return (Boolean) PropertyConverter.convertToObject(MdaTypes.ISEUCOUNTRY_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Property isEUCountry
     * Sets the value of the property.
     * <p>
     * Indique si le pays fait partie de la CE
     * </p>
     * @param value the property value
     */
    public void setIsEUCountry(final Boolean value) {
        // Stores the converted string under the Country stereotype by the definition's name. This
        // needs the definition from a successful init.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.ISEUCOUNTRY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ISEUCOUNTRY_PROPERTY_ELT, value));
    }

}
