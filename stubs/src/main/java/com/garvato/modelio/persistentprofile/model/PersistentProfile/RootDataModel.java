// Stand-in for the PersistentProfile module's data model (a module outside the parts): a package
// stereotyped DataModel holding the entities.
package com.garvato.modelio.persistentprofile.model.PersistentProfile;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileDeployer;
import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Package;

public class RootDataModel {
    private final Package element;

    public RootDataModel(Package element) {
        this.element = element;
    }

    /** A new data model of that name under the owner. */
    public static RootDataModel create(IModelingSession session, ModelTree owner, String name) {
        PersistentProfileDeployer.deploy(session);
        Package p = session.getModel().createPackage();
        p.setName(name);
        p.setOwner(owner);
        p.addStereotype(PersistentProfileDeployer.MODULE, "DataModel");
        return new RootDataModel(p);
    }

    public Package getElement() {
        return this.element;
    }

    public String getName() {
        return this.element.getName();
    }

    public List<Entity> getEntities() {
        List<Entity> res = new ArrayList<>();
        for (ModelTree e : this.element.getOwnedElement()) {
            if (e instanceof org.modelio.metamodel.uml.statik.Class && e.isStereotyped(PersistentProfileDeployer.MODULE, "Entity")) {
                res.add(new Entity((org.modelio.metamodel.uml.statik.Class) e));
            }
        }
        return res;
    }

    /** The relationships between the entities, each once. */
    public List<Relationship> getRelationships() {
        List<Relationship> res = new ArrayList<>();
        for (Entity entity : getEntities()) {
            for (AssociationEnd end : entity.getElement().getOwnedEnd()) {
                if (end.getAssociation() != null && res.stream().noneMatch(r -> r.getElement() == end.getAssociation())) {
                    res.add(new Relationship(end.getAssociation()));
                }
            }
        }
        return res;
    }

    /** A new entity of that name in the model. */
    public Entity addEntity(IModelingSession session, String name) {
        org.modelio.metamodel.uml.statik.Class c = session.getModel().createClass();
        c.setName(name);
        c.setOwner(this.element);
        c.addStereotype(PersistentProfileDeployer.MODULE, "Entity");
        return new Entity(c);
    }
}
