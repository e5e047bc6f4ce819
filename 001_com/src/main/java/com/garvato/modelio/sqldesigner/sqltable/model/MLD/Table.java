/*
 * Wraps a Modelio UML class stereotyped "Table" in the SQLDesigner profile. It exposes the class's
 * owned attributes as typed SQL column objects, picked by stereotype and rebuilt into a new list
 * on every getter call. Columns are added straight into the owned attributes. addPrimaryKey then
 * runs fixModel, which matches the table-level primary-key constraint to the current primary and
 * foreign-primary keys inside its own transaction. getJoinTable and isJoinTable follow foreign-key
 * links to the referenced tables, and unmaskTable shows the table, its attributes, links and
 * constraints on a diagram.
 */
package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.model.uml.MClass;
import com.garvato.modelio.sqldesigner.sqltable.type.TableConstraintType;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.sqltable.visiteur.ITableModelVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Point;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Feature;

public class Table extends MClass {

	/**
	 * Used both as the profile stereotype name and as the key for looking up the default table
	 * name.
	 */
	public final static String stereotype = "Table";

	protected Table() {
		super();
		setStereotype("SQLDesigner", stereotype);
		setName(TMResourcesManager.instance().getName(stereotype));
	}

	/**
	 * The name set by this() is replaced here, after the owner is set, by a lookup that also
	 * receives the element.
	 */
	protected Table(DataBase owner) {
		this();
		setDataBase(owner);
		setName(TMResourcesManager.instance().getName(stereotype, _element));

	}

	private void setDataBase(DataBase owner) {
		getElement().setOwner(owner.getElement());
	}

	public Table(org.modelio.metamodel.uml.statik.Class element) {
		super(element);
	}

	/**
	 * Builds a new DataBase wrapper on each call and returns null when the owner is missing or is
	 * not stereotyped DataBase.
	 */
	public DataBase getDataBase() {
		if (getElement().getOwner() != null && getElement().getOwner().isStereotyped("SQLDesigner", "DataBase")) {
			return new DataBase((org.modelio.metamodel.uml.statik.Package) getElement().getOwner());
		} else {
			return null;
		}
	}

	public List<DataBaseAttribute> getDataBaseAttribute() {
		Vector<DataBaseAttribute> res = new Vector<DataBaseAttribute>();
		for (Attribute feat : getElement().getOwnedAttribute()) {
			if (feat.isStereotyped("SQLDesigner", "DataBaseAttribute")) {
				res.add(new DataBaseAttribute(feat));
			}
		}
		return res;
	}

	/**
	 * Counts attributes stereotyped PrimaryKey, plus any other attribute whose first table
	 * constraint is flagged primary key; an attribute with constraints [pk, unique] is counted,
	 * but one with [unique, pk] is not.
	 */
	public List<PrimaryKey> getPrimaryKey() {
		Vector<PrimaryKey> res = new Vector<PrimaryKey>();
		for (Attribute feat : getElement().getOwnedAttribute()) {
			if (feat.isStereotyped("SQLDesigner", "PrimaryKey")) {
				res.add(new PrimaryKey(feat));
			} else {
				// Any attribute that is not a PrimaryKey is wrapped as a DataBaseAttribute here
				// just to read its constraints, whatever its actual stereotype.
				List<TableConstraint> constraints = new DataBaseAttribute(feat).getTableConstraint();
				// Only the first table constraint is considered
				Iterator<TableConstraint> iterator = constraints.iterator();
				if (iterator.hasNext()) {
					TableConstraint mConstraint = iterator.next();
					if (mConstraint != null && mConstraint.isPrimaryKey()) {
						res.add(new PrimaryKey(feat));
					}
				}

			}
		}
		return res;
	}

	public void addPrimaryKey(PrimaryKey element) {
		getElement().getOwnedAttribute().add(element.getElement());
		fixModel();
	}

	public void fixModel() {
		try (ITransaction tr = SQLDesignerModule.getInstance().getModuleContext().getModelingSession().createTransaction("fixModel");) {

			// If several constraints are flagged primary key, the last one found is kept.
			TableConstraint pkConstraint = null;
			for (TableConstraint constraint : getConstraints()) {
				if (constraint.isPrimaryKey()) {
					pkConstraint = constraint;
				}
			}
			// A shared constraint is only needed for a composite key: one PrimaryKey plus one
			// ForeignPrimaryKey gives 1 + 1 = 2 > 1, so both become columns of one constraint.
			if (getPrimaryKey().size() + getForeignPrimaryKey().size() > 1) {
				if (pkConstraint == null) {
					// A new TABLE constraint starts with no columns and is filled by the two loops
					// below.
					pkConstraint = MLDFactory.createTableConstraint(new ArrayList<SQLColumn>(), TableConstraintType.TABLE);
					pkConstraint.setPrimaryKey(true);
				}
				for (PrimaryKey pk : getPrimaryKey()) {
					if (!pkConstraint.getColumns().contains(pk)) {
						pkConstraint.addSQLColumn(pk);

					}
				}
				for (ForeignPrimaryKey fk : getForeignPrimaryKey()) {
					if (!pkConstraint.getColumns().contains(fk)) {
						pkConstraint.addSQLColumn(fk);
					}

				}
				// Drops columns that are no longer primary or foreign-primary keys; both key lists
				// are recomputed from the model for each column checked.
				for (SQLColumn col : pkConstraint.getColumns()) {
					boolean find = getPrimaryKey().contains(col);
					if (!find) {
						find = getForeignPrimaryKey().contains(col);
					}
					if (find == false) {
						pkConstraint.removeSQLColumns(col);
					}
				}

			} else {
				// With zero or one key, the constraint loses its primary-key flag. It is deleted
				// only when it has no other role: not foreign key, not named, not unique, not
				// not-null, and with an empty check text.
				if (pkConstraint != null) {
					pkConstraint.setPrimaryKey(false);
					if (!pkConstraint.isForeignKey() && !pkConstraint.isNamedConstraint() && !pkConstraint.isUnique() && !pkConstraint.isNotNull() && "".equals(pkConstraint.getCheck())) {
						pkConstraint.getElement().delete();
					}

				}
			}
			// Reached only without an exception; otherwise the stack trace is printed and
			// try-with-resources closes the transaction without a commit.
			tr.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<ForeignPrimaryKey> getForeignPrimaryKey() {
		Vector<ForeignPrimaryKey> res = new Vector<ForeignPrimaryKey>();
		for (Attribute feat : getElement().getOwnedAttribute()) {
			if (feat.isStereotyped("SQLDesigner", "ForeignPrimaryKey")) {
				res.add(new ForeignPrimaryKey(feat));
			}
		}
		return res;
	}

	/**
	 * Tests PrimaryKey first, while getSQLColumn tests ForeignPrimaryKey first, so the two lists
	 * can order and wrap attributes differently. Attributes with none of the four stereotypes are
	 * skipped.
	 */
	public List<SQLColumn> getColumnns() {
		Vector<SQLColumn> res = new Vector<SQLColumn>();
		for (Attribute feat : getElement().getOwnedAttribute()) {
			if (feat.isStereotyped("SQLDesigner", "PrimaryKey")) {
				res.add(new PrimaryKey(feat));
			} else if (feat.isStereotyped("SQLDesigner", "DataBaseAttribute")) {
				res.add(new DataBaseAttribute(feat));
			} else if (feat.isStereotyped("SQLDesigner", "ForeignPrimaryKey")) {
				res.add(new ForeignPrimaryKey(feat));
			} else if (feat.isStereotyped("SQLDesigner", "ForeignKey")) {
				res.add(new ForeignKey(feat));
			}
		}
		return res;
	}

	/**
	 * Unlike addPrimaryKey, this does not call fixModel, so the primary-key constraint is not
	 * updated here.
	 */
	public void addForeignPrimaryKey(ForeignPrimaryKey element) {
		getElement().getOwnedAttribute().add(element.getElement());
	}

	public List<ForeignKey> getForeignKey() {
		Vector<ForeignKey> res = new Vector<ForeignKey>();
		for (Attribute feat : getElement().getOwnedAttribute()) {
			if (feat.isStereotyped("SQLDesigner", "ForeignKey")) {
				res.add(new ForeignKey(feat));
			}
		}
		return res;
	}

	public void addForeignKey(ForeignKey element) {
		getElement().getOwnedAttribute().add(element.getElement());
	}

	public void addDataBaseAttribute(DataBaseAttribute element) {
		getElement().getOwnedAttribute().add(element.getElement());

	}

	/**
	 * Tagged values are read by name alone but written under the SQLDesigner module.
	 */
	public String getCommit() {
		return getTaggedValue("sql92.mld.commit");
	}

	public void setCommit(String value) {
		setTaggedValue("SQLDesigner", "sql92.mld.commit", value);

	}

	public String getTemporary() {
		return getTaggedValue("sql92.mld.temporary");
	}

	public void setTemporary(String value) {
		setTaggedValue("SQLDesigner", "sql92.mld.temporary", value);

	}

	public String getCheckTable() {
		return getTaggedValue("sql92.mld.checktable");
	}

	public void setCheckTable(String value) {
		setTaggedValue("SQLDesigner", "sql92.mld.checktable", value);

	}

	public boolean isJoinTable() {
		// Needs exactly two entries from getJoinTable, no attribute stereotyped PrimaryKey, and no
		// DataBaseAttribute. Constraint-flagged keys that getPrimaryKey would count do not stop a
		// table from being a join table.
		if (getJoinTable().size() == 2 && !hasOwnPrimaryKey() && this.getDataBaseAttribute().size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	private boolean hasOwnPrimaryKey() {
		for (Attribute feat : getElement().getOwnedAttribute()) {
			if (feat.isStereotyped("SQLDesigner", "PrimaryKey")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A target is added when its table is new, or when the table was seen and this same key was
	 * already recorded. For links (T,K), (T,K), (T,L), T is added twice and (T,L) is skipped, so
	 * the list can hold duplicates.
	 */
	public List<Table> getJoinTable() {
		Collection<String> table_id = new ArrayList<String>();
		Collection<String> key_id = new ArrayList<String>();
		List<Table> res = new ArrayList<Table>();
		for (ForeignPrimaryKey fk_primary : this.getForeignPrimaryKey()) {
			for (ForeignKeyLink link : fk_primary.getForeignKeyLink()) {
				PrimaryKey key = link.getPrimaryKey();
				Table target = key.getTable();
				if (!table_id.contains(target.getElement().getUuid())
						|| (table_id.contains(target.getElement().getUuid()) && key_id.contains(key.getElement().getUuid()))) {
					table_id.add(target.getElement().getUuid());
					key_id.add(key.getElement().getUuid());
					res.add(target);
				}

			}
		}
		// Shares the seen-table and seen-key lists with the foreign-primary-key pass, so the same
		// rule applies across both kinds of key.
		for (ForeignKey fk : this.getForeignKey()) {
			for (ForeignKeyLink link : fk.getForeignKeyLink()) {
				PrimaryKey key = link.getPrimaryKey();
				Table target = key.getTable();
				if (!table_id.contains(target.getElement().getUuid())
						|| (table_id.contains(target.getElement().getUuid()) && key_id.contains(key.getElement().getUuid()))) {
					table_id.add(target.getElement().getUuid());
					key_id.add(key.getElement().getUuid());
					res.add(target);
				}

			}

		}
		return res;
	}

	public Point unmaskTable(Point point, IDiagramHandle rep, HashMap<String, IDiagramNode> unmasked_map, boolean showAttributs, boolean showFkLinks, boolean showConstraints) {

		// The first graphic returned is recorded in the map under the element's UUID and sized to
		// 250 by 250 at the given point.
		List<IDiagramGraphic> node = rep.unmask(getElement(), point.x, point.y);
		if (node.size() > 0) {
			unmasked_map.put(getElement().getUuid(), (IDiagramNode) node.get(0));
			((IDiagramNode) node.get(0)).setBounds(new Rectangle(point.x, point.y, 250, 250));
		}
		if (showAttributs) {
			for (Attribute feat : getElement().getOwnedAttribute()) {
				// Attributes are unmasked at -1, -1, which leaves their placement to the diagram.
				List<IDiagramGraphic> inode = rep.unmask(feat, -1, -1);

				if (showFkLinks) {
					for (Dependency dp : feat.getDependsOnDependency()) {
						ModelElement target = dp.getDependsOn();
						// A link is shown only if its other end already has a graphic. Links to
						// tables not yet unmasked are skipped here and are picked up when that
						// table is unmasked, through its impacted dependencies.
						if (rep.getDiagramGraphics(target).size() > 0) {
							rep.unmask(dp, -1, -1);
						}
					}
					for (Dependency dp : feat.getImpactedDependency()) {
						ModelElement target = dp.getImpacted();
						if (rep.getDiagramGraphics(target).size() > 0) {
							rep.unmask(dp, -1, -1);
						}
					}
				}
				if (showConstraints) {
					for (Constraint constraint : feat.getConstraintDefinition()) {
						// A constraint is shown only when every constrained element is on the
						// diagram. It is placed 260 to the right of the table's x, just past its
						// 250 width, at the height of the attribute's node.
						boolean allUnmasked = true;
						for (ModelElement elem : constraint.getConstrainedElement()) {
							if (rep.getDiagramGraphics(elem).size() == 0)
								allUnmasked = false;
						}
						if (allUnmasked) {
							for (IDiagramGraphic no : inode) {
								if (no instanceof IDiagramNode) {
									rep.unmask(constraint, point.x + 260, ((IDiagramNode) no).getOverallBounds().y);
								}

							}

						}
					}
				}
			}
		}
		// Returns the input point unchanged.
		return point;
	}

	public Object accept(ITableModelVisitor navigation) {
		// Double dispatch: the visitor's table-specific method handles this table.
		return navigation.visiteTable(this);
	}

	public List<SQLColumn> getSQLColumn() {
		List<SQLColumn> res = new Vector<SQLColumn>();
		for (Feature feat : getElement().getOwnedAttribute()) {
			if (feat.isStereotyped("SQLDesigner", "ForeignPrimaryKey")) {
				res.add(new ForeignPrimaryKey((Attribute) feat));
			} else if (feat.isStereotyped("SQLDesigner", "PrimaryKey")) {
				res.add(new PrimaryKey((Attribute) feat));
			} else if (feat.isStereotyped("SQLDesigner", "ForeignKey")) {
				res.add(new ForeignKey((Attribute) feat));
			} else if (feat.isStereotyped("SQLDesigner", "DataBaseAttribute")) {
				res.add(new DataBaseAttribute((Attribute) feat));
			}
		}
		return res;
	}

	/**
	 * Merges the constraints of every column in getSQLColumn order, and TableConstraint.contains
	 * decides whether a constraint is already in the list.
	 */
	public List<TableConstraint> getConstraints() {
		List<TableConstraint> res = new ArrayList<TableConstraint>();
		for (SQLColumn column : getSQLColumn()) {
			for (TableConstraint constraint : column.getTableConstraint()) {
				if (!constraint.contains(res)) {
					res.add(constraint);
				}

			}

		}
		return res;
	}
}
