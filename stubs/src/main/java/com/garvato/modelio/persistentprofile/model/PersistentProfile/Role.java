// Stand-in for the PersistentProfile module's role (a module outside the parts): one end of a
// relationship: the end that the role's entity holds (navigable when the entity owns it, as its source),
// pointing at the opposite entity (its target); its persistence settings are tags.
package com.garvato.modelio.persistentprofile.model.PersistentProfile;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileDeployer;
import org.modelio.metamodel.uml.statik.AssociationEnd;

public class Role {
    private final AssociationEnd element;

    public Role(AssociationEnd element) {
        this.element = element;
    }

    public AssociationEnd getElement() {
        return this.element;
    }

    public String getName() {
        return this.element.getName();
    }

    private String tag(String name) {
        String v = this.element.getTagValue(PersistentProfileDeployer.MODULE, name);
        return v != null ? v : "";
    }

    /** True when the role's table already holds the foreign key. */
    public boolean hasForeignKey() {
        return "true".equals(tag("persistent.role.foreignkey"));
    }

    /** The entity that plays the role: the one the opposite end points at. */
    public Entity getEntity() {
        return new Entity((org.modelio.metamodel.uml.statik.Class) this.element.getOpposite().getTarget());
    }

    public Role getOpositeRole() {
        return new Role(this.element.getOpposite());
    }

    public Entity getOpositeEntity() {
        return getOpositeRole().getEntity();
    }

    /** The cascading mode (HibernateCascadingMode names); "" when unset. */
    public String getCascade() {
        return tag("persistent.role.cascade");
    }

    /** The column that refers to an identifier through this role: "role_identifier". */
    public String getPersistentName(Identifier identifier) {
        return getName() + "_" + identifier.getElement().getName();
    }

    /** The collection type (HibernateCollectionTypes names); "" when unset. */
    public String getType() {
        return tag("persistent.role.collectiontype");
    }

    public String getIndexColumn() {
        return tag("persistent.role.indexcolumn");
    }

    public String getIndexType() {
        return tag("persistent.role.indextype");
    }

    public String getElementColumn() {
        return tag("persistent.role.elementcolumn");
    }

    public String getElementType() {
        return tag("persistent.role.elementtype");
    }
}
