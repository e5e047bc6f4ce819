/*
 * Wraps an ArchiMate Path element so its capacity and protocol properties can be read and written
 * as typed values. The nested MdaTypes holder must first resolve the property definitions from the
 * modeling session through init. Each getter reads the stored string, uses the definition's
 * default when nothing is stored and converts the result, while each setter converts back to a
 * string before storing. Proxies come from instantiate and compare equal when they wrap the same
 * element.
 */
package com.ralvodex.module.archimatearchitect.api.properties.archimate.path;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Path;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ArchimatePath implements IMdaProxy {

	public static final String CAPACITY_PROPERTY = "capacity";
	public static final String PROTOCOL_PROPERTY = "protocol";

	/**
	 * Returns false for null as well as for any element that is not a Path, since instanceof is
	 * false on null.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof Path);
	}

	/**
	 * The parameter is already a Path, so this yields null only when obj is null.
	 */
	public static ArchimatePath instantiate(Path obj) {
		return canInstantiate(obj) ? new ArchimatePath(obj) : null;
	}

	/**
	 * Equality follows the wrapped element, so two proxies built over one Path are equal. A
	 * subclass proxy never equals a plain ArchimatePath because the classes must match exactly.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ArchimatePath other =(ArchimatePath) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * If MdaTypes.init has not succeeded, the definition field is null and getName throws
	 * NullPointerException.
	 */
	public String getCapacity() {
		String value = elt.getProperty("c6dc69d5-43e2-4301-8404-6a62db5a21a3", MdaTypes.CAPACITY_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.CAPACITY_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.CAPACITY_PROPERTY_ELT, value, elt);
	}

	@Override
	public Path getElement() {
		return elt;
	}

	public String getProtocol() {
		String value = elt.getProperty("c6dc69d5-43e2-4301-8404-6a62db5a21a3", MdaTypes.PROTOCOL_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.PROTOCOL_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.PROTOCOL_PROPERTY_ELT, value, elt);
	}

	/**
	 * Consistent with equals: an element hashing to 100 gives 123, and a null element gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Writes the converted string under the same property name that getCapacity reads.
	 */
	public void setCapacity(String value) {
		elt.setProperty("c6dc69d5-43e2-4301-8404-6a62db5a21a3", MdaTypes.CAPACITY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CAPACITY_PROPERTY_ELT, value));
	}

	public void setProtocol(String value) {
		elt.setProperty("c6dc69d5-43e2-4301-8404-6a62db5a21a3", MdaTypes.PROTOCOL_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PROTOCOL_PROPERTY_ELT, value));
	}

	protected final Path elt;

	protected ArchimatePath(Path elt) {
		this.elt = elt;
	}

	public static final class MdaTypes {
		public static PropertyDefinition PROTOCOL_PROPERTY_ELT;
		public static PropertyDefinition CAPACITY_PROPERTY_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Every lookup runs even after a miss, so the exception lists all unresolved references at
		 * once. Fields found before a failure stay assigned, and missed ones are left null.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();;

			MRef mRef = new MRef("Infrastructure.PropertyDefinition", "e1fd6fec-d402-4494-815c-7f54adb3e7ac", PROTOCOL_PROPERTY);
			PROTOCOL_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (PROTOCOL_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "a579cc8e-a032-4791-a679-b56a7678c969", CAPACITY_PROPERTY);
			CAPACITY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (CAPACITY_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);

			if (! missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}

}
