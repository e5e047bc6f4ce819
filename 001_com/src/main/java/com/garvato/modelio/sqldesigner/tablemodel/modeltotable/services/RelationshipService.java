package com.garvato.modelio.sqldesigner.tablemodel.modeltotable.services;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Identifier;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Relationship;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Role;
import com.garvato.modelio.persistentprofile.types.HibernateCascadingMode;
import com.garvato.modelio.persistentprofile.types.HibernateCollectionTypes;
import com.garvato.modelio.persistentprofile.types.HibernateTransformation;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseAttribute;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseType;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignPrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;
import com.garvato.modelio.sqldesigner.tablemodel.modeltotable.TableRepository;
import com.garvato.modelio.sqldesigner.tablemodel.typesmanager.ITypeManager;
import com.garvato.modelio.sqldesigner.tablemodel.typesmanager.TypeStructure;
import com.garvato.modelio.sqldesigner.tablemodel.utils.TracabilityManager;

import java.util.ArrayList;
import java.util.Vector;

import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Maps persistent-profile relationships onto the SQL table model. Depending on the relationship
 * type, it adds foreign key columns to an entity table or builds a join table whose primary key is
 * made of foreign keys. Elements created here are traced to the relationship so that a later
 * rebuild can delete them.
 */
public class RelationshipService {

	private IUmlModel model;
	private TableRepository repository; // repository of the SQL objects created

	private ITypeManager type_manager;

	/**
	 * Constructor of the relationship service
	 */
	public RelationshipService(TableRepository repository,
			ITypeManager type_manager, IUmlModel model) {
		super();
		this.repository = repository;
		this.type_manager = type_manager;
		this.model = model;
	}

	/**
	 * Return the type of the relationship, or NONE if no mapping applies.
	 */
	public RELATIONSHIP_TYPE getRelationshipType(Relationship relationship) {

		Vector<Role> roles = relationship.getRole();

		// Only two-role relationships are classified. Multiplicity max is compared as the strings
		// "1" and "*", so any other value, such as "2", ends at NONE.
		if (roles.size() == 2) {
			// One to one
			if (roles.get(0).getElement().getMultiplicityMax().equals("1")
					&& roles.get(1).getElement().getMultiplicityMax()
							.equals("1")) {
				if (roles.get(0).getElement().isNavigable()
						&& roles.get(1).getElement().isNavigable()) {
					// The transformation type is matched against enum names. An unmatched value
					// leaves the chain without returning and ends at NONE.
					if (relationship.getTransformationType().equals(
							HibernateTransformation.DEFAULT.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL;
					} else if (relationship.getTransformationType().equals(
							HibernateTransformation.JOINTABLE.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE;
					} else if (relationship.getTransformationType().equals(
							HibernateTransformation.ONPRIMARYKEY.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY;
					}
				} else {
					if (relationship.getTransformationType().equals(
							HibernateTransformation.DEFAULT.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_ONE_UNIDIRECTIONNAL;
					} else if (relationship.getTransformationType().equals(
							HibernateTransformation.JOINTABLE.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_ONE_UNIDIRECTIONNAL_JOINTABLE;
					} else if (relationship.getTransformationType().equals(
							HibernateTransformation.ONPRIMARYKEY.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_ONE_UNIDIRECTIONNAL_PRIMARYKEY;
					}
				}
			}
			// Many to Many
			else if (roles.get(0).getElement().getMultiplicityMax()
					.equals("*")
					&& roles.get(1).getElement().getMultiplicityMax()
							.equals("*")) {
				// Many-to-many ignores the transformation type, since both variants always build a
				// join table.
				if (roles.get(0).getElement().isNavigable()
						&& roles.get(1).getElement().isNavigable()) {
					return RELATIONSHIP_TYPE.MANY_TO_MANY_BIDIRECTIONNAL;
				} else {
					return RELATIONSHIP_TYPE.MANY_TO_MANY_UNIDIRECTIONNAL;
				}
			}
			// One to Many
			else if ((roles.get(0).getElement().getMultiplicityMax()
					.equals("*")
					&& roles.get(0).getElement().isNavigable())
					|| (roles.get(1).getElement().getMultiplicityMax()
							.equals("*")
					&& roles.get(1).getElement().isNavigable()
					&& !roles.get(0).getElement().isNavigable())) {
				if (roles.get(0).getElement().isNavigable()
						&& roles.get(1).getElement().isNavigable()) {
					if (relationship.getTransformationType().equals(
							HibernateTransformation.DEFAULT.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL;
					} else if (relationship.getTransformationType().equals(
							HibernateTransformation.JOINTABLE.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE;
					}
				} else {
					if (relationship.getTransformationType().equals(
							HibernateTransformation.DEFAULT.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_MANY_UNIDIRECTIONNAL;
					} else if (relationship.getTransformationType().equals(
							HibernateTransformation.JOINTABLE.getName())) {
						return RELATIONSHIP_TYPE.ONE_TO_MANY_UNIDIRECTIONNAL_JOINTABLE;
					}
				}
			}
			// Many to one
			else if ((roles.get(0).getElement().getMultiplicityMax()
					.equals("*") && roles.get(1).getElement().isNavigable())
					|| (roles.get(1).getElement().getMultiplicityMax()
							.equals("*") && roles.get(0).getElement()
							.isNavigable())) {
				if (relationship.getTransformationType().equals(
						HibernateTransformation.DEFAULT.getName())) {
					return RELATIONSHIP_TYPE.MANY_TO_ONE_UNIDIRECTIONNAL;
				} else if (relationship.getTransformationType().equals(
						HibernateTransformation.JOINTABLE.getName())) {
					return RELATIONSHIP_TYPE.MANY_TO_ONE_UNIDIRECTIONNAL_JOINTABLE;
				}
			}
		}
		return RELATIONSHIP_TYPE.NONE;
	}

	// ---------------------Unidirectionnal -----------------

	/**
	 * Unidirectional Primary Key
	 */
	public void createOneToOneUndirectionnalAssociation(Relationship relationship) {
		// Deleting everything traced from the relationship first makes each call rebuild the
		// mapping instead of adding duplicate keys.
		deleteTracedElement(relationship);

		Role navigable = null;
		Role opposite = null;
		// A role that already has a foreign key becomes the opposite. The first role without one
		// becomes navigable and a second one becomes the opposite. If both roles have foreign
		// keys, navigable stays null and nothing is created.
		for (Role role : relationship.getRole()) {// we research which role is navigable
			if (role.hasForeignKey()) {
				opposite = role;
			} else {
				if (navigable == null)
					navigable = role;
				else
					opposite = role;
			}
		}
		// When a role is missing, nothing is built, but the traced elements deleted above stay
		// deleted.
		if (opposite != null && navigable != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			// Each identifier of the navigable entity becomes a foreign key column in the opposite
			// entity's table. The unique flag keeps the link one-to-one, and the trace lets the
			// next rebuild delete the column.
			for (Identifier identifier : navigable_entity.getIdentifier()) {
				ForeignKey key = createForeignKey(opposite, identifier,
						opposite_entity);
				key.setFieldUnique(true);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}
			// The technical key is added on top of the identifier columns, not instead of them.
			if (navigable_entity.hasTechnicalkey()) {
				ForeignKey key = createForeignTechnicalKey(opposite,
						opposite_entity);
				key.setFieldUnique(true);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}

		}

	}

	/**
	 * Unidirectional Joined Table
	 */
	public void createOneToOneUndirectionnalAssociationJoined(Relationship relationship) {
		deleteTracedElement(relationship);
		Role navigable = null;
		Role opposite = null;
		// Roles are taken in list order: the first is navigable and the last is the opposite.
		// Navigability itself is not checked here.
		for (Role role : relationship.getRole()) {// we research which role is navigable
			if (navigable == null)
				navigable = role;
			else
				opposite = role;
		}
		if (opposite != null && navigable != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			Table joined_table = null;
			//we look for existing joined table
			ModelElement element = TracabilityManager
					.getFirstSQLElement(relationship.getElement());
			// A join table already traced from the relationship is reused. Otherwise a new one is
			// named after the relationship's persistent name and traced to it. The cast expects
			// the first traced SQL element to be a class.
			if (element == null) {
				joined_table = MLDFactory.createTable();
				joined_table.setName(relationship.getPersistentName());
				TracabilityManager.addTrace(relationship.getElement(),
						joined_table.getElement(), model);
			} else {
				joined_table = new Table((org.modelio.metamodel.uml.statik.Class) element);
			}
			// Both reused and newly created join tables are registered, so the repository sees the
			// table either way.
			repository.addSQLTable(joined_table);

			// Both sides become foreign primary keys, so the join table's primary key is
			// composite. Marking every column unique lets each row on either side appear in only
			// one link.
			for (Identifier identifier : navigable_entity.getIdentifier()) {
				ForeignPrimaryKey key = createForeignPrimaryKey(opposite,
						identifier, joined_table);
				key.setFieldUnique(true);
			}
			for (Identifier identifier : opposite_entity.getIdentifier()) {
				ForeignPrimaryKey key = createForeignPrimaryKey(navigable,
						identifier, joined_table);
				key.setFieldUnique(true);
			}
			if (navigable_entity.hasTechnicalkey()){
				ForeignPrimaryKey key = createForeignPrimaryTechnicalKey(opposite, joined_table);
				key.setFieldUnique(true);
			}if (opposite_entity.hasTechnicalkey()){
				ForeignPrimaryKey key = createForeignPrimaryTechnicalKey(navigable, joined_table);
				key.setFieldUnique(true);
			}
		}
	}

	/*
	 * OnePrimaryKey Connection
	 */
	public void createOneToOneUndirectionnalAssociationPrimary(Relationship relationship) {
		// This mapping only clears the traced elements; no column is created for it.
		deleteTracedElement(relationship);
	}
	
	// ----------------bidirectionnal---------------------

	public void createOneToOneBidirectionnalAssociation(Relationship relationship) {
		deleteTracedElement(relationship);
		
		Role navigable = null;
		Role opposite = null;
		// A role with a foreign key becomes the opposite and any other role becomes navigable.
		// With two roles of the same kind, the later one overwrites and the other stays null.
		for (Role role : relationship.getRole()) {// we research which role is navigable and opposite
			if (role.hasForeignKey())
				opposite = role;
			else
				navigable = role;
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();
			for (Identifier identifier : navigable_entity.getIdentifier()) {
				ForeignKey key = createForeignKey(opposite, identifier,
						opposite_entity);
				key.setFieldUnique(true);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}
			if (navigable_entity.hasTechnicalkey()) {
				ForeignKey key = createForeignTechnicalKey(opposite,
						opposite_entity);
				key.setFieldUnique(true);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}
		}

	}

	/**
	 * Bidirectional Joined Table
	 */
	public void createOneToOneBidirectionnalAssociationJoined(Relationship relationship) {
		deleteTracedElement(relationship);
		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) {// we research which role is navigable
			if (navigable == null)
				navigable = role;
			else
				opposite = role;
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			Table joined_table = null;
			//we look for existing joined table
			ModelElement element = TracabilityManager
					.getFirstSQLElement(relationship.getElement());
			if (element == null) {
				joined_table = MLDFactory.createTable();
				joined_table.setName(relationship.getPersistentName());
				TracabilityManager.addTrace(relationship.getElement(),
						joined_table.getElement(), model);
			} else {
				joined_table = new Table((org.modelio.metamodel.uml.statik.Class) element);
			}
			repository.addSQLTable(joined_table);

			for (Identifier identifier : navigable_entity.getIdentifier()) {
				ForeignPrimaryKey key = createForeignPrimaryKey(opposite,
						identifier, joined_table);
				key.setFieldUnique(true);
			}
			for (Identifier identifier : opposite_entity.getIdentifier()) {
				ForeignPrimaryKey key = createForeignPrimaryKey(navigable,
						identifier, joined_table);
				key.setFieldUnique(true);
			}
			if (navigable_entity.hasTechnicalkey()){
				ForeignPrimaryKey key = createForeignPrimaryTechnicalKey(opposite, joined_table);
				key.setFieldUnique(true);
			}if (opposite_entity.hasTechnicalkey()){
				ForeignPrimaryKey key = createForeignPrimaryTechnicalKey(navigable, joined_table);
				key.setFieldUnique(true);
			}
		}
	}

	public void createOneToOneBidirectionnalAssociationPrimary(Relationship relationship) {
		deleteTracedElement(relationship);
	}

	// -------------------------ONE TO MANY--------------------------

	public void createOneToManyUndirectionnalAssociation(Relationship relationship) {
		deleteTracedElement(relationship);

		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) {// we research which role is navigable and opposite
			// The role whose element has a source is navigable. If both roles have a source, the
			// later one wins, the opposite stays null and nothing is created.
			if (role.getElement().getSource() != null) {
				navigable = role;
			} else {
				opposite = role;
			}
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			for (Identifier identifier : navigable_entity.getIdentifier()) {
				ForeignKey key = createForeignKey(opposite, identifier,
						opposite_entity);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}
			if (navigable_entity.hasTechnicalkey()) {
				ForeignKey key = createForeignTechnicalKey(opposite,
						opposite_entity);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}

			// Map and sorted-map collections get an index column and an element column in the
			// opposite entity's table. For any other collection type the role's traces are
			// removed, so earlier index or element columns are no longer linked to it.
			if (navigable.getType().equals(HibernateCollectionTypes.MAP.getName()) ||
					navigable.getType().equals(HibernateCollectionTypes.MAP_SORTED.getName())) {
				createIndexColumn(navigable, opposite_entity);
				createElementColumn(navigable, opposite_entity);
			} else {
				TracabilityManager.removeTrace(navigable.getElement());
			}
		}
	}

	/**
	 * Unidirectional one to many : Joined Table
	 */
	public void createOneToManyUndirectionnalAssociationJoined(Relationship relationship) {
		deleteTracedElement(relationship);
		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) {// we research which role is navigable
			// The role with max "*" is navigable. If both are "*", the later one wins and the
			// opposite may stay null.
			if (role.getElement().getMultiplicityMax().equals("*"))
				navigable = role;
			else
				opposite = role;
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			Table joined_table = null;
			//we look for existing joined table
			ModelElement element = TracabilityManager
					.getFirstSQLElement(relationship.getElement());
			if (element == null) {
				joined_table = MLDFactory.createTable();
				joined_table.setName(relationship.getPersistentName());
				TracabilityManager.addTrace(relationship.getElement(),
						joined_table.getElement(), model);
			} else {
				joined_table = new Table((org.modelio.metamodel.uml.statik.Class) element);
			}
			repository.addSQLTable(joined_table);
			// Columns built from the navigable entity's identifiers are not unique. Those built
			// from the opposite entity's identifiers are unique, so each of those rows takes part
			// in at most one link.
			for (Identifier identifier : navigable_entity.getIdentifier()) {
				createForeignPrimaryKey(opposite, identifier, joined_table);
			}
			for (Identifier identifier : opposite_entity.getIdentifier()) {
				ForeignPrimaryKey key = createForeignPrimaryKey(navigable,
						identifier, joined_table);
				key.setFieldUnique(true);
			}
			if (navigable_entity.hasTechnicalkey())
				createForeignPrimaryTechnicalKey(opposite, joined_table);
			if (opposite_entity.hasTechnicalkey()) {
				ForeignPrimaryKey key = createForeignPrimaryTechnicalKey(navigable, joined_table);
				key.setFieldUnique(true);
			}

		}
	}

	public void createOneToManyBidirectionnalAssociation(Relationship relationship) {
		deleteTracedElement(relationship);
		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) {// we research which role is navigable and opposite
			if (role.getElement().getMultiplicityMax().equals("*"))
				navigable = role;
			else
				opposite = role;
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			for (Identifier identifier : navigable_entity.getIdentifier()) {
				ForeignKey key = createForeignKey(opposite, identifier,
						opposite_entity);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}
			if (navigable_entity.hasTechnicalkey()) {
				ForeignKey key = createForeignTechnicalKey(opposite,
						opposite_entity);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}

		}
	}

	/**
	 * Bidirectional one to many : Joined Table
	 */
	public void createOneToManyBidirectionnalAssociationJoined(Relationship relationship) {
		deleteTracedElement(relationship);
		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) {
			if (role.getElement().getMultiplicityMax().equals("*"))
				navigable = role;
			else
				opposite = role;
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			Table joined_table = null;
			//we look for existing joined table
			ModelElement element = TracabilityManager.getFirstSQLElement(relationship.getElement());
			if (element == null) {
				joined_table = MLDFactory.createTable();
				joined_table.setName(relationship.getPersistentName());
				TracabilityManager.addTrace(relationship.getElement(),
						joined_table.getElement(), model);
			} else {
				joined_table = new Table((org.modelio.metamodel.uml.statik.Class) element);
			}
			repository.addSQLTable(joined_table);

			for (Identifier identifier : navigable_entity.getIdentifier()) {
				createForeignPrimaryKey(opposite, identifier, joined_table);
			}
			for (Identifier identifier : opposite_entity.getIdentifier()) {
				ForeignPrimaryKey key = createForeignPrimaryKey(navigable,
						identifier, joined_table);
				key.setFieldUnique(true);
			}
			if (navigable_entity.hasTechnicalkey())
				createForeignPrimaryTechnicalKey(opposite, joined_table);
			if (opposite_entity.hasTechnicalkey()){
				ForeignPrimaryKey key = createForeignPrimaryTechnicalKey(navigable, joined_table);
				key.setFieldUnique(true);
			}

		}
	}

	public void createManyToOneUndirectionnalAssociation(Relationship relationship) {
		deleteTracedElement(relationship);

		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) { // we research which role is navigable
			// Only the first role with a source becomes navigable; every other role, even a later
			// one with a source, becomes the opposite.
			if (role.getElement().getSource() != null && navigable == null) {
				navigable = role;
			} else {
				opposite = role;
			}
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			// The direction is reversed here: the opposite entity's identifiers become foreign
			// keys in the navigable entity's table, with no unique flag.
			for (Identifier identifier : opposite_entity.getIdentifier()) {
				ForeignKey key = createForeignKey(navigable, identifier,
						navigable_entity);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}
			if (opposite_entity.hasTechnicalkey()) {
				ForeignKey key = createForeignTechnicalKey(navigable,
						navigable_entity);
				TracabilityManager.addTrace(relationship.getElement(),
						key.getElement(), model);
			}
		}
	}

	/**
	 * Unidirectional Joined Table
	 */
	public void createManyToOneUndirectionnalAssociationJoined(Relationship relationship) {
		deleteTracedElement(relationship);
		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) {
			// Unlike the non-joined variant, a later role with a source overwrites the navigable
			// one.
			if (role.getElement().getSource() != null)
				navigable = role;
			else
				opposite = role;
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			Table joined_table = null;
			//we look for existing joined table
			ModelElement element = TracabilityManager.getFirstSQLElement(relationship.getElement());
			if (element == null) {
				joined_table = MLDFactory.createTable();
				joined_table.setName(relationship.getPersistentName());
				TracabilityManager.addTrace(relationship.getElement(),
						joined_table.getElement(), model);
			} else {
				joined_table = new Table((org.modelio.metamodel.uml.statik.Class) element);
			}
			repository.addSQLTable(joined_table);

			for (Identifier identifier : navigable_entity.getIdentifier()) {
				createForeignPrimaryKey(opposite, identifier, joined_table);
			}
			for (Identifier identifier : opposite_entity.getIdentifier()) {
				createForeignPrimaryKey(navigable, identifier, joined_table);
			}
			if (navigable_entity.hasTechnicalkey())
				createForeignPrimaryTechnicalKey(opposite, joined_table);
			if (opposite_entity.hasTechnicalkey())
				createForeignPrimaryTechnicalKey(navigable, joined_table);

		}
	}

	// ----------------- Many to Many ------------------

	public void createManyToManyUndirectionnalAssociation(Relationship relationship) {
		deleteTracedElement(relationship);
		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) {
			// The first role is navigable and the second is the opposite. No unique flag is set,
			// so the composite key is the only constraint. The bidirectional variant builds the
			// same table.
			if (navigable == null)
				navigable = role;
			else
				opposite = role;
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			Table joined_table = null;
			//we look for existing joined table
			ModelElement element = TracabilityManager.getFirstSQLElement(relationship.getElement());
			if (element == null) {
				joined_table = MLDFactory.createTable();
				joined_table.setName(relationship.getPersistentName());
				TracabilityManager.addTrace(relationship.getElement(),
						joined_table.getElement(), model);
			} else {
				joined_table = new Table((org.modelio.metamodel.uml.statik.Class) element);
			}
			repository.addSQLTable(joined_table);

			for (Identifier identifier : navigable_entity.getIdentifier()) {
				createForeignPrimaryKey(opposite, identifier, joined_table);
			}
			for (Identifier identifier : opposite_entity.getIdentifier()) {
				createForeignPrimaryKey(navigable, identifier, joined_table);
			}
			if (navigable_entity.hasTechnicalkey())
				createForeignPrimaryTechnicalKey(opposite, joined_table);
			if (opposite_entity.hasTechnicalkey())
				createForeignPrimaryTechnicalKey(navigable, joined_table);

		}
	}

	public void createManyToManyBidirectionnalAssociation(Relationship relationship) {
		deleteTracedElement(relationship);
		Role navigable = null;
		Role opposite = null;
		for (Role role : relationship.getRole()) {
			if (navigable == null)
				navigable = role;
			else
				opposite = role;
		}
		if (navigable != null && opposite != null) {
			// We recuperate the entity associated to the navigable and opposite
			// entity
			Entity navigable_entity = navigable.getEntity();
			Entity opposite_entity = opposite.getEntity();

			Table joined_table = null;
			//we look for existing joined table
			ModelElement element = TracabilityManager.getFirstSQLElement(relationship.getElement());
			if (element == null) {
				joined_table = MLDFactory.createTable();
				joined_table.setName(relationship.getPersistentName());
				TracabilityManager.addTrace(relationship.getElement(),
						joined_table.getElement(), model);
			} else {
				joined_table = new Table((org.modelio.metamodel.uml.statik.Class) element);
			}
			repository.addSQLTable(joined_table);

			for (Identifier identifier : navigable_entity.getIdentifier()) {
				createForeignPrimaryKey(opposite, identifier, joined_table);
			}
			for (Identifier identifier : opposite_entity.getIdentifier()) {
				createForeignPrimaryKey(navigable, identifier, joined_table);
			}
			if (navigable_entity.hasTechnicalkey())
				createForeignPrimaryTechnicalKey(opposite, joined_table);
			if (opposite_entity.hasTechnicalkey())
				createForeignPrimaryTechnicalKey(navigable, joined_table);

		}
	}

	// -------------------------- Tools --------------------------

	/**
	 * Create the column corresponding to the key given in entrance
	 * 
	 * @param role
	 *            : role where the identifier is attached
	 * @param identifier
	 *            : identifier from which we generate the key
	 * @param entity
	 *            : entity where we want to add the key
	 */
	private ForeignKey createForeignKey(Role role, Identifier identifier,
			Entity entity) {
		// Create the table to which the key is going to be created
		Table sql_table = new Table((org.modelio.metamodel.uml.statik.Class) repository.getElement(entity.getElement()));
		// We recuperate the primary key associated to the one created in the
		// primary key table
		PrimaryKey primary_key = new PrimaryKey((Attribute) repository.getElement(identifier.getElement()));
		ForeignKey new_element = MLDFactory.createForeignKey();
		new_element.setName(role.getPersistentName(identifier));

		sql_table.addForeignKey(new_element);
		// The column is NOT NULL only when the opposite role's minimum multiplicity is exactly
		// "1"; "0" or any other value leaves it nullable.
		if (role.getOpositeRole().getElement().getMultiplicityMin().equals("1"))
			new_element.setFieldNotNull(true);

		// If the cascade exists, we create a cascade link
		if (!role.getCascade().equals(HibernateCascadingMode.NONE.getName())
				&& !role.getCascade().equals("")) {
			// Any cascade other than NONE's name or the empty string produces a cascade link.
			MLDFactory.createForeignKeyCascadeLink(new_element, primary_key);
		} else {
			MLDFactory.createForeignKeyLink(new_element, primary_key);
		}

		// The column type follows the referenced identifier's UML type name as mapped by the type
		// manager, so both ends of the link share a database type.
		String source_type = identifier.getElement().getType().getName();
		TypeStructure type = type_manager.getType(source_type);
		new_element.setType(new DataBaseType(type.getType()));

		return new_element;
	}

	/**
	 * Create the column for a column of ForeignPrimaryKey type
	 * 
	 * @param role
	 *            : role where the identifier is attached
	 * @param identifier
	 *            : identifier from which we generate the key
	 * @param sql_table
	 *            : sql table in which we add the primary key
	 * @return the created key
	 */
	public ForeignPrimaryKey createForeignPrimaryKey(Role role, Identifier identifier, Table sql_table) {
		PrimaryKey primary_key = new PrimaryKey((Attribute) repository.getElement(identifier.getElement()));
		// Unlike createForeignKey, no NOT NULL flag is set from multiplicity here.
		ForeignPrimaryKey new_element = MLDFactory.createForeignPrimaryKey(sql_table);
		new_element.setName(role.getPersistentName(identifier));

		sql_table.addForeignPrimaryKey(new_element);
		// If the cascade exists, we create a cascade link
		if (!role.getCascade().equals(HibernateCascadingMode.NONE.getName()) && !role.getCascade().equals("")) {
			MLDFactory.createForeignKeyCascadeLink(new_element, primary_key);
		} else {
			MLDFactory.createForeignKeyLink(new_element, primary_key);
		}
		String source_type = identifier.getElement().getType().getName();
		TypeStructure type = type_manager.getType(source_type);
		new_element.setType(new DataBaseType(type.getType()));

		return new_element;
	}

	/**
	 * Create the column corresponding to the technical key of the opposite entity
	 * 
	 * @param role
	 *            : role where the key is attached
	 * @param entity
	 *            : entity where we want to add the key
	 */
	private ForeignKey createForeignTechnicalKey(Role role, Entity entity) {

		// Create the table to which the key is going to be created
		Table sql_table = new Table((org.modelio.metamodel.uml.statik.Class) repository.getElement(entity.getElement()));
		// The target key is the entity's traced "TechnicalKey" attribute. If there is none, a
		// primary key of the table traced under "SubTable" is used.
		PrimaryKey primary_key = null;

		// Recuperate the primary key of the opposite entity
		Entity orignie_entity = role.getOpositeEntity();

		// Look for technical key of the entity
		Attribute key = (Attribute) TracabilityManager.getFirstSQLElement(orignie_entity.getElement(), "TechnicalKey");

		// If technical key existe, we link it to the foreign key
		if (key != null)
			primary_key = new PrimaryKey(key);
		else {
			// If it is in the subtable
			Table owner = new Table((org.modelio.metamodel.uml.statik.Class) TracabilityManager.getFirstSQLElement(orignie_entity.getElement(), "SubTable"));
			// When the table has several primary keys, the last one listed is kept.
			for (PrimaryKey pk : owner.getPrimaryKey())
				primary_key = pk;
		}

		ForeignKey new_element = MLDFactory.createForeignKey();
		// The column takes the entity's technical key name unless the role has a name of its own
		// that differs from the entity name.
		if (role.getName().equals("") || role.getName().equals(orignie_entity.getName()))
			new_element.setName(orignie_entity.getTechnicalKey());
		else 
			new_element.setName(role.getName());

		sql_table.addForeignKey(new_element);
		if (role.getOpositeRole().getElement().getMultiplicityMin().equals("1"))
			new_element.setFieldNotNull(true);

		// If the cascade exists, we create a cascade link
		if (!role.getCascade().equals(HibernateCascadingMode.NONE.getName()) && !role.getCascade().equals("")) {
			MLDFactory.createForeignKeyCascadeLink(new_element, primary_key);
		} else {
			MLDFactory.createForeignKeyLink(new_element, primary_key);
		}

		// The type comes from the technical key type, not from an identifier.
		String source_type = orignie_entity.getTechnicalKeyType();
		TypeStructure type = type_manager.getType(source_type);
		new_element.setType(new DataBaseType(type.getType()));

		return new_element;
	}

	/**
	 * Create a ForeignPrimaryKey column for the technical key of the opposite entity
	 * 
	 * @param role
	 *            : role where the key is attached
	 * @param sql_table
	 *            : sql table in which we add the primary key
	 * @return the created key
	 */
	private ForeignPrimaryKey createForeignPrimaryTechnicalKey(Role role, Table sql_table) {
		// Recuperate the primary key of the opposite entity
		Entity entity = role.getOpositeEntity();
		// This search matches createForeignTechnicalKey, but the fallback table is the one traced
		// under "HierarchicTable" rather than "SubTable".
		PrimaryKey primary_key = null;

		// Look for technical key of the entity
		Attribute key = (Attribute) TracabilityManager.getFirstSQLElement(entity.getElement(), "TechnicalKey");

		// If technical key exists, we link it to the foreign key
		if (key != null)
			primary_key = new PrimaryKey(key);
		else {
			// If it is in the hierarchic table
			Table owner = new Table(
					(org.modelio.metamodel.uml.statik.Class) TracabilityManager.getFirstSQLElement(entity.getElement(),
							"HierarchicTable"));
			// When the table has several primary keys, the last one listed is kept.
			for (PrimaryKey pk : owner.getPrimaryKey())
				primary_key = pk;
		}

		ForeignPrimaryKey new_element = MLDFactory.createForeignPrimaryKey(sql_table);
		// The column takes the entity's technical key name unless the role has a name of its own
		// that differs from the entity name.
		if (role.getName().equals("") || role.getName().equals(entity.getName()))
			new_element.setName(entity.getTechnicalKey());
		else 
			new_element.setName(role.getName());

		sql_table.addForeignPrimaryKey(new_element);
		// If the cascade exists, we create a cascade link
		if (!role.getCascade().equals(HibernateCascadingMode.NONE.getName()) && !role.getCascade().equals("")) {
			MLDFactory.createForeignKeyCascadeLink(new_element, primary_key);
		} else {
			MLDFactory.createForeignKeyLink(new_element, primary_key);
		}

		String source_type = entity.getTechnicalKeyType();
		TypeStructure type = type_manager.getType(source_type);
		new_element.setType(new DataBaseType(type.getType()));

		return new_element;
	}


	/**
	 * Create the index column if the type is a map
	 */
	private DataBaseAttribute createIndexColumn(Role role, Entity entity) {
		Table sql_table = new Table((org.modelio.metamodel.uml.statik.Class) repository.getElement(entity.getElement()));
		DataBaseAttribute new_element = null;
		// A column already traced under "IndexColumn" is reused, so a rebuild updates its name and
		// type instead of adding a second column. New columns are traced under that label for the
		// next run.
		ModelElement sql_element = TracabilityManager.getFirstSQLElement(role.getElement(), "IndexColumn");
		if (sql_element==null) {
			new_element = MLDFactory.createDataBaseAttribute();
			TracabilityManager.addTrace(role.getElement(), new_element.getElement(), "IndexColumn", model);
		} else {
			new_element = new DataBaseAttribute((Attribute)sql_element);
		}
		new_element.setName(role.getIndexColumn());
		sql_table.addDataBaseAttribute(new_element);

		String source_type = role.getIndexType();
		TypeStructure type = type_manager.getType(source_type);
		new_element.setType(new DataBaseType(type.getType()));

		return new_element;
	}
	
	/**
	 * Create the element column of the role in the table
	 */
	private DataBaseAttribute createElementColumn(Role role, Entity entity) {
		Table sql_table = new Table((org.modelio.metamodel.uml.statik.Class) repository.getElement(entity.getElement()));
		DataBaseAttribute new_element = null;
		// A column already traced under "ElementColumn" is reused the same way. New columns are
		// traced under that label.
		ModelElement sql_element = TracabilityManager.getFirstSQLElement(role.getElement(), "ElementColumn");
		if (sql_element==null) {
			new_element = MLDFactory.createDataBaseAttribute();
			TracabilityManager.addTrace(role.getElement(), new_element.getElement(),"ElementColumn", model);
		} else {
			new_element = new DataBaseAttribute((Attribute)sql_element);
		}
		new_element.setName(role.getElementColumn());
		sql_table.addDataBaseAttribute(new_element);

		String source_type = role.getElementType();
		TypeStructure type = type_manager.getType(source_type);
		new_element.setType(new DataBaseType(type.getType()));

		return new_element;
	}

	/**
	 * We delete all the element created with traceability of this element
	 * 
	 * @param relationship
	 *            : relationship whose traced elements are deleted
	 */
	private void deleteTracedElement(Relationship relationship) {
		// copy the list, since deleting elements changes the traces
		for (ModelElement element : new ArrayList<ModelElement>(
				TracabilityManager.getSQLElement(relationship.getElement()))) {
			// Every SQL element traced from the relationship is deleted, including foreign keys
			// and a traced join table.
			element.delete();
		}
	}

	/**
	 * Enumeration of all the type of relationships
	 */
	public enum RELATIONSHIP_TYPE {
		/**
		 * NONE marks relationships with no mapping. Many-to-many has no join-table variant because
		 * both of its forms always use a join table.
		 */
		ONE_TO_ONE_UNIDIRECTIONNAL, ONE_TO_ONE_UNIDIRECTIONNAL_JOINTABLE, ONE_TO_ONE_UNIDIRECTIONNAL_PRIMARYKEY,

		ONE_TO_ONE_BIDIRECTIONNAL, ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE, ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY,

		ONE_TO_MANY_UNIDIRECTIONNAL, ONE_TO_MANY_UNIDIRECTIONNAL_JOINTABLE,

		ONE_TO_MANY_BIDIRECTIONNAL, ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE,

		MANY_TO_ONE_UNIDIRECTIONNAL, MANY_TO_ONE_UNIDIRECTIONNAL_JOINTABLE,

		MANY_TO_MANY_UNIDIRECTIONNAL, MANY_TO_MANY_BIDIRECTIONNAL,

		NONE

	}

}
