package com.ralvodex.module.archimatearchitect.api.properties.archimate.location;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy on an ArchiMate {@link Location} element, giving access to its
 * category property.
 */

public class ArchimateLocation implements IMdaProxy {

	/**
	 * Instantiates the ArchimateLocation proxy from a Location.
	 * 
	 * @param obj
	 *            the element to wrap
	 * @return the instantiated proxy or <code>null</code> if the source element is not
	 *         an instance of Location.
	 */
	public static ArchimateLocation instantiate(Location obj) {
		// Null fails instanceof in canInstantiate, so null input returns null.
		return canInstantiate(obj) ? new ArchimateLocation(obj) : null;
	}
	/**
	 * Checks if the element can be instantiated by the proxy.
	 * 
	 * @param elt
	 *            the element to check
	 * @return true if the source element is an instance of Location,
	 *         false if not.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof Location);
	}

	/**
	 * The proxy managed element.
	 */
	protected final Location elt;

	/**
	 * Category
	 * 
	 */
	public static final String CATEGORY_PROPERTY = "category";

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match, so a subclass proxy is never equal to this one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ArchimateLocation other = (ArchimateLocation)obj;
		return Objects.equals(this.getElement(), other.getElement());
	}
	/**
	 * Gets category
	 * 
	 */
	public String getCategory() {
		String value;

		// MdaTypes.init must have succeeded first, or CATEGORY_PROPERTY_ELT is null and this
		// throws NullPointerException. setCategory passes the same first argument, so both reach
		// the same slot.
		value = this.elt.getProperty("3286c6e4-72de-496b-8c93-06f6f6d71383",  ArchimateLocation.MdaTypes.CATEGORY_PROPERTY_ELT.getName());

		// An unset category falls back to the definition's default before conversion.
		if (value == null) 
			value = ArchimateLocation.MdaTypes.CATEGORY_PROPERTY_ELT.getDefaultValue();

		return (String) PropertyConverter.convertToObject(ArchimateLocation.MdaTypes.CATEGORY_PROPERTY_ELT, value, this.elt);

	}
	@Override
	public Location getElement() {
		return this.elt;

	}
	@Override
	public int hashCode() {
		// Consistent with equals, which compares only the wrapped element. A null element hashes
		// to 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}
	/**
	 * Sets category
	 * 
	 */
	public void setCategory(String value) {
		this.elt.setProperty("3286c6e4-72de-496b-8c93-06f6f6d71383", ArchimateLocation.MdaTypes.CATEGORY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(ArchimateLocation.MdaTypes.CATEGORY_PROPERTY_ELT, value));
	}

	/**
	 * Constructs a ArchimateLocation proxy around a Location.
	 */
	protected ArchimateLocation(Location elt) {
		this.elt = elt;
	}


	/**
	 * Metamodel types accessed by the model class Location 
	 * 
	 */
	public static final class MdaTypes {
		public static PropertyDefinition CATEGORY_PROPERTY_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initializes all static metamodel types required by the model class Location
		 *
		 * @param session The session being initialized.
		 * @throws MdaProxyException if any metamodel type cannot be found.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Every lookup runs before anything is thrown, so the exception lists all the missing
			// references at once. Found fields keep their values; missing ones stay null.
			List<MRef> missingRefs = new ArrayList<MRef>();

			MRef categoryPropertyEltRef;
			categoryPropertyEltRef = new MRef("Infrastructure.PropertyDefinition", "12d4f0aa-9d52-4b26-a87d-65d49a58fe7a", "category");
			CATEGORY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(categoryPropertyEltRef);
			if (CATEGORY_PROPERTY_ELT == null) {
				missingRefs.add(categoryPropertyEltRef);
			}

			// These are the same stereotype and tag type identifiers the Flow proxy's init
			// resolves.
			MRef mdaassocdepRef;
			mdaassocdepRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mdaassocdepRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mdaassocdepRef);
			}

			MRef mdaassocdepRoleRef;
			mdaassocdepRoleRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mdaassocdepRoleRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mdaassocdepRoleRef);
			}
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}

		}
	}

}
