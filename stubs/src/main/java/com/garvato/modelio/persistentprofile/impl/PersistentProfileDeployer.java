// Stand-in for the PersistentProfile module (a module outside the parts): its profile, put into the
// session the first time it is needed, under the module name "PersistentProfile". Data models are
// packages stereotyped DataModel (RootDataModel at the top), entities classes stereotyped Entity,
// identifiers and persistent attributes attributes stereotyped Identifier / PersistentAttribute (or
// PersistentProperty), relationships associations between entities (Relationship, their ends Role,
// generalizations ClassHierarchy); the tags below carry their persistence settings.
package com.garvato.modelio.persistentprofile.impl;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.host.Session;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;

public final class PersistentProfileDeployer {
    public static final String MODULE = "PersistentProfile";

    private static final String[][] STEREOTYPES = { { "DataModel", "Package" }, { "Entity", "Class" }, { "Identifier", "Attribute" },
            { "PersistentAttribute", "Attribute" }, { "RootDataModel", "Package" }, { "PersistentProperty", "Attribute" }, { "Role", "AssociationEnd" },
            { "ClassHierarchy", "Generalization" }, { "Relationship", "Association" } };

    private static final String[][] TAGS = { { "persistent.entity.technicalkey", "Entity" }, { "persistent.entity.technicalkeytype", "Entity" },
            { "persistent.persistentattribute.unique", "Attribute" }, { "persistent.relationship.transformation", "Association" },
            { "persistent.relationship.name", "Association" }, { "persistent.role.foreignkey", "AssociationEnd" },
            { "persistent.role.cascade", "AssociationEnd" }, { "persistent.role.collectiontype", "AssociationEnd" },
            { "persistent.role.indexcolumn", "AssociationEnd" }, { "persistent.role.indextype", "AssociationEnd" },
            { "persistent.role.elementcolumn", "AssociationEnd" }, { "persistent.role.elementtype", "AssociationEnd" } };

    private PersistentProfileDeployer() {
    }

    /** Puts the profile into the session unless it is there. */
    public static void deploy(IModelingSession modelingSession) {
        Session session = (Session) modelingSession;
        if (session.stereotype(MODULE, "Entity") != null) {
            return;
        }
        ModuleComponent mc = session.create(ModuleComponent.class, null);
        mc.setName(MODULE);
        mc.setVersion("1.0.0");
        Profile profile = session.create(Profile.class, null);
        profile.setName(MODULE + "Profile");
        profile.setOwnerModule(mc);
        for (String[] s : STEREOTYPES) {
            Stereotype st = session.create(Stereotype.class, null);
            st.setName(s[0]);
            st.setBaseClassName(s[1]);
            st.setOwner(profile);
        }
        for (String[] t : TAGS) {
            TagType tag = session.create(TagType.class, null);
            tag.setName(t[0]);
            Stereotype owner = session.stereotype(MODULE, t[1]);
            if (owner != null) {
                tag.setOwnerStereotype(owner);
            } else {
                tag.setOwnerModule(mc);
            }
        }
    }
}
