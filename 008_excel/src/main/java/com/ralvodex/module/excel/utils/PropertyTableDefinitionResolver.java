/*
 * Finds the property definitions that module profiles attach to a metaclass, and works out which
 * property table of a model element holds a given definition's values. The list-building methods
 * scan each profile's metaclass references in the modules of the current modeling session. The
 * table lookup matches the element's stereotypes against the stereotype that owns the definition,
 * walking parent chains.
 */
package com.ralvodex.module.excel.utils;

import com.ralvodex.module.excel.impl.ExcelExchangeModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.vcore.smkernel.mapi.MClass;

public class PropertyTableDefinitionResolver {
	
	private static final String LOCAL_MODULE_NAME = "LocalModule";
	
	public static ModuleComponent getArchimateModule () {
		// Looks the module up by a fixed identifier in the current modeling session.
		return ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().findElementById(ModuleComponent.class,"eed6b44a-c84a-4ac5-823b-1f868f97a592");
	}
	
	public static List<PropertyDefinition> getArchiMatePropertyTable (MClass mClass) {
		String name = mClass.getName();
		String qname = mClass.getQualifiedName();
		ModuleComponent module = getArchimateModule();
		// Returns null rather than an empty list when that module is not in the session.
		if (module != null) {
			return getProperties(module, mClass);

		}
		return null;	
	}

	public static List<PropertyDefinition> getProperties(ModuleComponent module, MClass mClass) {
		List<PropertyDefinition> list = new ArrayList<>();
		
		String mName = mClass.getName();
		String mQName = mClass.getQualifiedName();
		
		for (Profile prof : module.getOwnedProfile()) {
			for (MetaclassReference ref : prof.getOwnedReference()) {
				String refName = ref.getReferencedClassName();
				// A reference matches when its class name equals either the simple or the
				// qualified metaclass name.
				if (refName.equals(mName) || refName.equals(mQName)) {
					list.addAll( ref.getDefinedTable().getOwned() );
				}
			}
		}
		return list;
	}
	
	public static List<PropertyDefinition> getProperties(MClass mClass) {
		List<PropertyDefinition> list = new ArrayList<>();
		Collection<ModuleComponent> modules = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().findByClass(ModuleComponent.class);
		// Properties of the local module come first, then those of the other modules
		for (ModuleComponent module: modules) {
			// The first pass adds only the module named exactly LocalModule, and the second pass
			// adds every other module, so local definitions head the list.
			if(module.getName().contentEquals(LOCAL_MODULE_NAME)) {
				list.addAll(getProperties(module, mClass));
			}
		}
		for (ModuleComponent module: modules) {
			if (!module.getName().contentEquals(LOCAL_MODULE_NAME)) {
				list.addAll(getProperties(module, mClass));
			}
		}
		return list;
	}


	public static TypedPropertyTable getPropertyTable (ModelElement elt, PropertyDefinition pdef) {
		return (TypedPropertyTable) elt.getProperties(computePropertyTableId(elt, pdef));
	}

	/**
	 * Picks the first extension stereotype of the element that is, or descends from, the
	 * definition's owner stereotype. For example, if the element carries B, B's parent is A, and
	 * the definition belongs to A, the id is B's UUID.
	 */
	public static String computePropertyTableId(ModelElement elt,
			PropertyDefinition pdef) {
		String propertyTableId = null;
		Stereotype baseStereotype = pdef.getOwner().getOwnerStereotype();
		for (Stereotype s : elt.getExtension()) {
			if (inheritsFrom(s,baseStereotype)) {
				propertyTableId = s.getUuid().toString();
				break;
			}
		}
		
		// With no matching extension, the id falls back to the owner stereotype's UUID, or to the
		// metaclass reference's UUID when the definition has no owner stereotype.
		if (propertyTableId == null) {
			if (baseStereotype != null) {
				propertyTableId = baseStereotype.getUuid().toString();
			} else {
				propertyTableId = pdef.getOwner().getOwnerReference().getUuid().toString();
			}
		}
		return propertyTableId;
	}
	/**
	 * Climbs the parent chain recursively and returns false once a stereotype with no parent fails
	 * to match.
	 */
	public static boolean inheritsFrom( Stereotype stereotype, Stereotype  baseStereotype) {
		if (stereotype.equals(baseStereotype))
			return true;
		
		if (stereotype.getParent() != null){
			return inheritsFrom(stereotype.getParent(), baseStereotype);
		}
		
		
		
		return false;
	}

}
