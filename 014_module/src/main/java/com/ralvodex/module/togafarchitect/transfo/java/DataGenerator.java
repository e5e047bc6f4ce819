/*
 * Mirrors a layer's data model into a Java package tree. For each package of the layer's element
 * it finds or creates a matching package under a "data" package, and for each stereotyped data or
 * entity class it finds or creates a Java class with the same flags, generalizations,
 * associations, attributes and persistence tagged values. Each lookup reuses an existing element
 * whose formatted name matches, so a rerun updates the same targets instead of adding copies.
 * Every source package and class is recorded in the repository before its children are handled.
 * Later steps resolve supertypes, subtypes, association targets and attribute types through that
 * repository.
 */
package com.ralvodex.module.togafarchitect.transfo.java;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.structure.model.ApplicationLayer;

import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Package;

public class DataGenerator {
	/**
	 * Source-to-target map; the same instance is shared with anything else built with it, such as
	 * the component generator in JavaGenerator.
	 */
	private JavaRepository repository;
	
	public DataGenerator(JavaRepository repository) {
		this.repository = repository;
	}
	
	/**
	 * Entry point per layer, where layer_impl is the layer's root Java package. Only the direct
	 * child packages of the layer element are walked, so classes placed directly under the layer
	 * element are not visited.
	 */
	public void generate(Package layer_impl, ApplicationLayer layer) {		
		Package datamodel_impl = null;
 		// The loop does not break, so if several children are named "data" the last Package wins.
 		// A non-package child named "data" is ignored and a new package is created.
 		for(ModelTree sub: layer_impl.getOwnedElement()){
 			if(sub.getName().equals("data")&&sub instanceof Package){
 				datamodel_impl = (Package)sub;
 			}
 		}
		if (datamodel_impl==null){
			datamodel_impl = TransformationUtils.createJavaPackage(layer_impl, "data");
		}
		for(ModelTree sub: layer.getElement().getOwnedElement(Package.class)){
			generateData(datamodel_impl, (Package)sub);
		}
	}
	
	/**
	 * Recursively mirrors one source package into owner_impl, descending into subpackages and
	 * generating classes for stereotyped members.
	 */
	private void generateData(Package owner_impl, Package element){
 		Package element_impl = null;
 		for(ModelTree sub: owner_impl.getOwnedElement()){
 			// Matching is on the formatted package name, so renaming the source package makes a
 			// new target package on the next run while the old one stays in place.
 			if(sub.getName().equals(JavaNameFormater.toPackageName(element.getName()))&&sub instanceof Package){
 				element_impl = (Package)sub;
 			}
 		}
		if (element_impl==null) {
			element_impl = TransformationUtils.createJavaPackage(owner_impl, JavaNameFormater.toPackageName(element.getName()));
		}
		
		// Records the mapping that getElement later returns for this source package.
		repository.addElement(element, element_impl);
		
		// init
		element_impl.setName(JavaNameFormater.toPackageName(element.getName()));
		element_impl.setIsAbstract(element.isIsAbstract());
		element_impl.setIsInstantiable(element.isIsInstantiable());
		element_impl.setIsLeaf(element.isIsLeaf());
		element_impl.setVisibility(element.getVisibility());
		
		// A member is tested both as a subpackage and for the data stereotypes; only members with
		// one of the listed stereotypes reach generateClass, which treats them as a Class.
		for(ModelTree sub: element.getOwnedElement()){
			if(sub instanceof Package){
				generateData(element_impl, (Package)sub);
			}
			
			// An element carrying any one of these stereotypes is generated once, even if it
			// carries several.
			if (sub.isStereotyped("TogafArchitect", "ServiceData")||
				sub.isStereotyped("TogafArchitect", "ServiceDataFragment")||
				sub.isStereotyped("TogafArchitect", "ServiceDataFragment")||
				sub.isStereotyped("PersistentProfile", "Entity")) {
				
				generateClass(element_impl, (Class)sub);
			}
			
		}
	}
	
	/**
	 * Mirrors one data class. It finds or creates the target by formatted class name, registers
	 * it, copies entity tags if the class is an Entity and refreshes its flags. It then handles
	 * parents, children, association ends and attributes, in that order.
	 */
	private void generateClass(Package owner_impl, Class element) {
		Class element_impl = null;
		for (ModelTree sub:owner_impl.getOwnedElement()) {
			if (sub.getName().equals(JavaNameFormater.toClassName(element.getName()))&&sub instanceof Class){
				element_impl = (Class)sub;
			}
		}
		
		if (element_impl==null) {
			element_impl = TransformationUtils.createJavaClass(owner_impl, JavaNameFormater.toClassName(element.getName()));
		}
		
		// Registering before the loops below lets a self-reference resolve at once through
		// getElement, such as an attribute typed by its own class or an association whose far end
		// is this class.
		repository.addElement(element, element_impl);
		
		// Only Entity-stereotyped classes get the persistent.entity tags; a ServiceData class gets
		// only the structural copy below.
		if (element.isStereotyped("PersistentProfile", "Entity")) {
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.persistentName");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.discriminatorvalue");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.mutable");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.schema");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.catalog");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.proxy");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.dynamic-update");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.dynamic-insert");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.select-before-update");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.polymorphism");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.where");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.persister");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.batch-size");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.optimistic-lock");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.lazy");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.entity-name");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.check");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.rowid");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.subselect");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.node");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.abstract");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.discriminatorcolumn");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.discriminatorcolumntype");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.hasTechnicalKey");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.technicalKey");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.entity.technicalKeyType");
		}
		
		// init
		element_impl.setName(JavaNameFormater.toClassName(element.getName()));
		element_impl.setIsAbstract(element.isIsAbstract());
		element_impl.setIsLeaf(element.isIsLeaf());
		element_impl.setVisibility(element.getVisibility());
		element_impl.setIsActive(element.isIsActive());
		
		// Each generalization is handled from both ends. Here a class links to its supertype if
		// that class is already registered, and generateSpecialization on the supertype links the
		// child if the child was registered first. So the link appears whichever of the two
		// classes is processed first.
		for (Generalization gen :element.getParent()) {
			generateGeneralization(element_impl, gen);
		}
		
		for (Generalization spe :element.getSpecialization()) {
			generateSpecialization(element_impl, spe);
		}
		
		// Association ends go before attributes. Both only consult the repository, so a far class
		// not yet registered leaves the association uncreated in this pass and the attribute type
		// pending.
		for (AssociationEnd feat :element.getOwnedEnd()) {
			generateAssociation(element_impl, feat);
		}
		
		for (Attribute feat :element.getOwnedAttribute()) {
			generateAttribute(element_impl, feat);
		}
	}
	
	/**
	 * Mirrors one association end of the source class onto owner_impl. An existing target
	 * association is recognised only by the name of the class at its far end, so two associations
	 * between the same pair of classes both match the last such end.
	 */
	private void generateAssociation(org.modelio.metamodel.uml.statik.Class owner_impl, AssociationEnd element) {
		Association element_impl = null;
		AssociationEnd endsource_impl = null;
		AssociationEnd endtarget_impl = null;
		AssociationEnd opositeend = element.getOpposite();
		
		// Example: with a source end in class Order whose opposite is owned by Customer, any end
		// of the target Order whose opposite is owned by a class named Customer counts as the
		// match. With no break, the last one wins.
		for (AssociationEnd end:owner_impl.getOwnedEnd()) {
			AssociationEnd opositend_impl = end.getOpposite();
			if (opositeend!=null&&opositend_impl!=null) {
				if (opositeend.getOwner().getName().equals(opositend_impl.getOwner().getName())) {
					element_impl = end.getAssociation();
					endsource_impl = end;
					endtarget_impl = opositend_impl;
				}
			}
		}
		
		// Runs only when no match was found and the far class is already registered. The owner's
		// name is passed as the third argument, then the association is named after the target's
		// formatted class name.
		if (element_impl==null && opositeend !=null) {
			Classifier target_impl = (Classifier)repository.getElement(opositeend.getOwner());
			if (target_impl!=null) {
				IUmlModel model = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel();
				element_impl = model.createAssociation(owner_impl, target_impl, owner_impl.getName());
				element_impl.setName(JavaNameFormater.toClassName(target_impl.getName()));
			}
		}
		
		// The two end variables are set only by the matching loop above, so this block copies
		// association and role properties only for an association that existed when the method
		// started. One created just above keeps the name given there.
		if (element_impl!=null && endsource_impl!=null && endtarget_impl!=null &&opositeend !=null) {
			TransformationUtils.copyTaggedValues(element.getAssociation(), element_impl, "persisten.relationship.transformation");
			TransformationUtils.copyTaggedValues(element.getAssociation(), element_impl, "persisten.relationship.persistentName");
			TransformationUtils.copyTaggedValues(element.getAssociation(), element_impl, "persisten.relationship.fetch");
			
			
			// init
			element_impl.setName(element.getAssociation().getName());
			
			// Role tags of the source end go to the owner-side end, and those of the opposite end
			// go to the far end, so each role's settings stay on the matching side.
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.cascade");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.update");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.insert");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.access");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.unique");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.optimistic-lock");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.lazy");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.not-found");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.entity-name");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.formula");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.node");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.embed-xml");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.index");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.unique_key");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.foreign-key");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.class");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.persistentName");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.type");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.outerjoin");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.hasforeignkey");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.typemap.indexcolumn");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.typelist.index");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.typemap.indextype");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.typemap.elementtype");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.typemap.elementcolumn");
			TransformationUtils.copyTaggedValues(element, endsource_impl, "persisten.role.collection.sort");
			
			endsource_impl.setName(element.getName());
			endsource_impl.setIsAbstract(element.isIsAbstract());
			endsource_impl.setVisibility(element.getVisibility());
			endsource_impl.setChangeable(element.getChangeable());
			endsource_impl.setIsClass(element.isIsClass());
			endsource_impl.setMultiplicityMax(element.getMultiplicityMax());
			endsource_impl.setMultiplicityMin(element.getMultiplicityMin());
			endsource_impl.setIsOrdered(element.isIsOrdered());
			endsource_impl.setIsUnique(element.isIsUnique());
			endsource_impl.setAggregation(element.getAggregation());
			endsource_impl.setChangeable(element.getChangeable());
			// Navigability is derived, not copied: the end is navigable exactly when getSource on
			// the source end is non-null.
			endsource_impl.setNavigable(element.getSource()!=null);
			
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.cascade");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.update");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.insert");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.access");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.unique");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.optimistic-lock");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.lazy");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.not-found");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.entity-name");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.formula");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.node");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.embed-xml");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.index");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.unique_key");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.foreign-key");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.class");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.persistentName");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.type");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.outerjoin");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.hasforeignkey");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.typemap.indexcolumn");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.typelist.index");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.typemap.indextype");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.typemap.elementtype");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.typemap.elementcolumn");
			TransformationUtils.copyTaggedValues(opositeend, endtarget_impl, "persisten.role.collection.sort");
			
			endtarget_impl.setName(opositeend.getName());
			endtarget_impl.setIsAbstract(opositeend.isIsAbstract());
			endtarget_impl.setVisibility(opositeend.getVisibility());
			endtarget_impl.setChangeable(opositeend.getChangeable());
			endtarget_impl.setIsClass(opositeend.isIsClass());
			endtarget_impl.setMultiplicityMax(opositeend.getMultiplicityMax());
			endtarget_impl.setMultiplicityMin(opositeend.getMultiplicityMin());
			endtarget_impl.setIsOrdered(opositeend.isIsOrdered());
			endtarget_impl.setIsUnique(opositeend.isIsUnique());
			endtarget_impl.setAggregation(opositeend.getAggregation());
			endtarget_impl.setChangeable(opositeend.getChangeable());
			endtarget_impl.setNavigable(opositeend.getSource()!=null);
		}
	}
 	
	/**
	 * Handles a link in which owner_impl is the supertype. It matches an existing specialization
	 * by subtype name, or creates one when the subtype is already registered. It copies no name or
	 * discriminator, so a link created here gets them only when generateGeneralization finds it
	 * from the subtype side.
	 */
	private void generateSpecialization(org.modelio.metamodel.uml.statik.Class owner_impl, Generalization element) {
		Generalization element_impl = null;
		NameSpace source = element.getSubType();
		
		for (Generalization gen:owner_impl.getSpecialization()) {
			NameSpace target_elem = gen.getSubType();
			if (source != null && target_elem != null) {
				if (target_elem .getName().equals(source.getName())) {
					element_impl = gen;
				}
			}
		}
		
		if (element_impl==null) {
			ModelElement source_impl = repository.getElement(source);
			if (source_impl!=null) {
				// Arguments are subtype then supertype, the same order generateGeneralization uses
				// with owner_impl first.
				element_impl = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createGeneralization(
																																															(NameSpace)source_impl,
																																															owner_impl);
			}
		}
		
		if (element_impl!=null) {
			if (element.isStereotyped("PersistentProfile", "ClassHierarchy")) {
				TransformationUtils.copyTaggedValues(element, element_impl, "persistent.classhierarchy.type");
			}
		}
	}
	
	/**
	 * Counterpart of generateSpecialization from the subtype side: the supertype is matched by
	 * name among owner_impl's parents, or else looked up in the repository.
	 */
	private void generateGeneralization(org.modelio.metamodel.uml.statik.Class owner_impl, Generalization element) {
		Generalization element_impl = null;
		NameSpace target = element.getSuperType();

		for (Generalization gen:owner_impl.getParent()) {
			NameSpace target_elem = gen.getSuperType();
			if (target != null && target_elem != null) {
				if (target_elem .getName().equals(target.getName())) {
					element_impl = gen;
				}
			}
		}
		
		if (element_impl==null) {
			ModelElement target_impl = repository.getElement(target);
			if (target_impl!=null) {
				element_impl = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createGeneralization(
																																															owner_impl,
																																															(NameSpace)target_impl);
			}
		}
		
		// init
		if (element_impl!=null) {
			// The ClassHierarchy tag is copied only when the source generalization carries that
			// stereotype, while name and discriminator are refreshed on every found or created
			// link.
			if (element.isStereotyped("PersistentProfile", "ClassHierarchy")) {
				TransformationUtils.copyTaggedValues(element, element_impl, "persistent.classhierarchy.type");
			}
			
			element_impl.setName(element.getName());
			element_impl.setDiscriminator(element.getDiscriminator());
		}
	}
	
	/**
	 * Finds or creates the target by formatted attribute name. Unlike the class and package
	 * lookups there is no type check, since getOwnedAttribute already yields Attribute.
	 */
	private void generateAttribute(org.modelio.metamodel.uml.statik.Class owner_impl, Attribute element) {
		Attribute element_impl = null;
		for (Attribute sub : owner_impl.getOwnedAttribute()) {
			if (sub.getName().equals(JavaNameFormater.toAttributName(element.getName()))) {
				element_impl = sub;
			}
		}
		if (element_impl==null) {
			element_impl = TransformationUtils.createJavaAttribute(owner_impl, JavaNameFormater.toAttributName(element.getName()));
		}
		
		// Both persistent stereotypes get the same full list of tag types, so an attribute with
		// either one receives identifier tags and property tags alike.
		if (element.isStereotyped("PersistentProfile", "PersistentAttribute")|| 
				element.isStereotyped("PersistentProfile", "Identifier")) {
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.persistentattribute.unique");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.persistentattribute.notNull");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.update");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.insert");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.formula");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.access");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.lazy");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.optimistic-lock");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.generated");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.index");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.length");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.precision");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.scale");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.node");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.uniquekey");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.identifier.generator");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.identifier.unsaved-value");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.identifier.access");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.identifier.node");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.identifier.length");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.persistentName");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.type");
			TransformationUtils.copyTaggedValues(element, element_impl, "persistent.property.isidentifier");
		}
		
		// init
		element_impl.setName(JavaNameFormater.toAttributName(element.getName()));
		element_impl.setIsAbstract(element.isIsAbstract());
		element_impl.setVisibility(element.getVisibility());
		element_impl.setChangeable(element.getChangeable());
		element_impl.setIsClass(element.isIsClass());
		element_impl.setMultiplicityMax(element.getMultiplicityMax());
		element_impl.setMultiplicityMin(element.getMultiplicityMin());
		element_impl.setIsOrdered(element.isIsOrdered());
		element_impl.setTypeConstraint(element.getTypeConstraint());
		element_impl.setIsUnique(element.isIsUnique());
		
		// A null type leaves the target type untouched. A base type, as reported by isBaseType, is
		// used as is because it is not mirrored. A mirrored class type is replaced by its
		// registered target. An unregistered type is handed with the target attribute to
		// addPandingElement and stays unset here.
		GeneralClass type = element.getType();
		if (type!=null) {
			if (TransformationUtils.isBaseType(type)) {
				element_impl.setType(type);
			}else {
				ModelElement type_impl =  repository.getElement(type);
				if (type_impl!=null) {
					element_impl.setType((GeneralClass)type_impl);
				}else {
					repository.addPandingElement(type, element_impl);
				}
			}
		}
	}
}
