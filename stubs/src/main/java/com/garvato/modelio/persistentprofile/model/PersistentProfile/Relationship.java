// Stand-in for the PersistentProfile module's relationship (a module outside the parts): an association
// between two entities; its mapping kind and persistent name are tags.
package com.garvato.modelio.persistentprofile.model.PersistentProfile;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileDeployer;
import com.garvato.modelio.persistentprofile.types.HibernateTransformation;
import java.util.Vector;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;

public class Relationship {
    private final Association element;

    public Relationship(Association element) {
        this.element = element;
    }

    /**
     * A new relationship from owner to target: owner holds the end that points at target (navigable,
     * multiplicity targetMax); the end that points back at owner (ownerMax) is held by target, so
     * navigable, only when bidirectional.
     */
    public static Relationship create(IModelingSession session, Entity owner, String targetMax, Entity target, String ownerMax, boolean bidirectional) {
        Association a = (Association) session.getModel().createElement("Association");
        AssociationEnd toTarget = end(session, owner, target, targetMax);
        AssociationEnd toOwner = end(session, bidirectional ? target : null, owner, ownerMax);
        toTarget.setOpposite(toOwner);
        a.getEnd().add(toTarget);
        a.getEnd().add(toOwner);
        return new Relationship(a);
    }

    /** An end pointing at "to", held (and navigable) by "holder" when there is one. */
    private static AssociationEnd end(IModelingSession session, Entity holder, Entity to, String max) {
        AssociationEnd end = (AssociationEnd) session.getModel().createElement("AssociationEnd");
        end.setName(to.getName().toLowerCase());
        end.setTarget(to.getElement());
        end.setMultiplicityMin("0");
        end.setMultiplicityMax(max);
        end.setNavigable(holder != null);
        if (holder != null) {
            holder.getElement().getOwnedEnd().add(end);
        }
        return end;
    }

    public Association getElement() {
        return this.element;
    }

    public Vector<Role> getRole() {
        Vector<Role> res = new Vector<>();
        for (AssociationEnd end : this.element.getEnd()) {
            res.add(new Role(end));
        }
        return res;
    }

    /** The mapping kind (HibernateTransformation names); Default when unset. */
    public String getTransformationType() {
        String v = this.element.getTagValue(PersistentProfileDeployer.MODULE, "persistent.relationship.transformation");
        return v != null ? v : HibernateTransformation.DEFAULT.getName();
    }

    /** The name of the join table; the association's name when unset. */
    public String getPersistentName() {
        String v = this.element.getTagValue(PersistentProfileDeployer.MODULE, "persistent.relationship.name");
        return v != null ? v : this.element.getName();
    }
}
