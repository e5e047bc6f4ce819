// Stand-in for the PersistentProfile module's entity (a module outside the parts): a class stereotyped
// Entity, with its identifiers, persistent attributes and optional technical key (name and type in tags).
package com.garvato.modelio.persistentprofile.model.PersistentProfile;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileDeployer;
import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.DataType;

public class Entity {
    private final org.modelio.metamodel.uml.statik.Class element;

    public Entity(org.modelio.metamodel.uml.statik.Class element) {
        this.element = element;
    }

    public org.modelio.metamodel.uml.statik.Class getElement() {
        return this.element;
    }

    public String getName() {
        return this.element.getName();
    }

    public List<Identifier> getIdentifier() {
        List<Identifier> res = new ArrayList<>();
        for (Attribute a : this.element.getOwnedAttribute()) {
            if (a.isStereotyped(PersistentProfileDeployer.MODULE, "Identifier")) {
                res.add(new Identifier(a));
            }
        }
        return res;
    }

    public List<Attribute> getPersistentAttributes() {
        List<Attribute> res = new ArrayList<>();
        for (Attribute a : this.element.getOwnedAttribute()) {
            if (a.isStereotyped(PersistentProfileDeployer.MODULE, "PersistentAttribute")) {
                res.add(a);
            }
        }
        return res;
    }

    public boolean hasTechnicalkey() {
        return this.element.getTagValue(PersistentProfileDeployer.MODULE, "persistent.entity.technicalkey") != null;
    }

    public String getTechnicalKey() {
        return this.element.getTagValue(PersistentProfileDeployer.MODULE, "persistent.entity.technicalkey");
    }

    public String getTechnicalKeyType() {
        return this.element.getTagValue(PersistentProfileDeployer.MODULE, "persistent.entity.technicalkeytype");
    }

    /** A new identifier (stereotype Identifier) or persistent attribute of the entity. */
    public Attribute addAttribute(IModelingSession session, String name, DataType type, boolean identifier) {
        Attribute a = (Attribute) session.getModel().createElement("Attribute");
        a.setName(name);
        a.setType(type);
        a.setOwner(this.element);
        a.addStereotype(PersistentProfileDeployer.MODULE, identifier ? "Identifier" : "PersistentAttribute");
        return a;
    }
}
