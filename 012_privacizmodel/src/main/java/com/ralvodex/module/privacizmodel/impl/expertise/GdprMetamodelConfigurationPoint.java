/*
 * Builds the metamodel mask that decides which metaclasses are visible while the GDPR expertise is
 * active. getMask starts from a new mask and enables the whole infrastructure metamodel. It then
 * turns off the module, profile and extension-definition metaclasses, and passes the mask to
 * addArchiMateModel. That method enables a chosen set of ArchiMate and UML concepts, plus the
 * Folder and Relationship trees. Each call builds a fresh mask, so nothing carries over between
 * calls. The only state kept is the expertise given to initializeProvider.
 */
package com.ralvodex.module.privacizmodel.impl.expertise;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask;

import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.generic.StructureElement;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.archimate.metamodel.core.structure.ArchimateProject;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.ViewPoint;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.archimate.metamodel.layers.business.structure.passive.BusinessObject;
import org.modelio.archimate.metamodel.layers.business.structure.passive.Contract;
import org.modelio.archimate.metamodel.layers.motivation.Assessment;
import org.modelio.archimate.metamodel.layers.motivation.Goal;
import org.modelio.archimate.metamodel.layers.motivation.Principle;
import org.modelio.archimate.metamodel.layers.motivation.Requirement;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Device;
import org.modelio.archimate.metamodel.relationships.dependency.Access;
import org.modelio.archimate.metamodel.relationships.dependency.Influence;
import org.modelio.archimate.metamodel.relationships.dependency.Serving;
import org.modelio.archimate.metamodel.relationships.dynamic.Flow;
import org.modelio.archimate.metamodel.relationships.structural.Aggregation;
import org.modelio.archimate.metamodel.relationships.structural.Assignment;
import org.modelio.archimate.metamodel.relationships.structural.Composition;
import org.modelio.archimate.metamodel.relationships.structural.Realization;
import org.modelio.metamodel.InfrastructureMetamodel;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mda.ModuleParameter;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.ResourceType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Metamodel configuration point for GDPR mask activation
 *
 */
public class GdprMetamodelConfigurationPoint implements IMetamodelConfigurationPoint {

    /**
     * Null until initializeProvider is called; getProvider returns it unchanged.
     */
    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return provider;
    }

    @Override
    public MetamodelMask getMask(MMetamodel metamodel) {
        // Because a new mask is made on each call, the result depends only on the metamodel passed
        // in.
        MetamodelMask mask = new MetamodelMask();

        // The broad enable by metamodel name comes first, and the disable calls after it narrow it
        // down. That order is how Module and profile metaclasses stay hidden even though they
        // belong to the infrastructure metamodel.
        mask.enable(metamodel, InfrastructureMetamodel.NAME);

        // Hide Module metaclasses, even in Infrastructure metamodel
        mask.disable(metamodel, ModuleComponent.class);
        mask.disable(metamodel, ModuleParameter.class);

        // Hide profile and property constructs
        mask.disableTree(metamodel, PropertyType.class, true);
        mask.disable(metamodel, Profile.class);
        mask.disable(metamodel, Stereotype.class);
        mask.disable(metamodel, MetaclassReference.class);
        mask.disable(metamodel, NoteType.class);
        mask.disable(metamodel, TagType.class);
        mask.disable(metamodel, ResourceType.class);

        // ArchiMate objects
        addArchiMateModel(metamodel, mask);
        return mask;
    }

    /**
     * Stores the expertise that getProvider later returns.
     */
    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    /**
     * Enables the ArchiMate and UML concepts used by the GDPR expertise.
     */
    private void addArchiMateModel(MMetamodel metamodel, MetamodelMask mask) {
        // Each class is first resolved to its metaclass in the given metamodel and then enabled.
        // This differs from the enable call in getMask, which takes a metamodel name instead. The
        // calls run alphabetically up to StructureElement, mixing ArchiMate concepts with UML ones
        // such as Artifact, Association and Dependency.
        mask.enable(metamodel.getMClass(Access.class));
        mask.enable(metamodel.getMClass(Aggregation.class));
        mask.enable(metamodel.getMClass(ApplicationComponent.class));
        mask.enable(metamodel.getMClass(ArchimateView.class));
        mask.enable(metamodel.getMClass(Artifact.class));
        mask.enable(metamodel.getMClass(Assessment.class));
        mask.enable(metamodel.getMClass(Assignment.class));
        mask.enable(metamodel.getMClass(Association.class));
        mask.enable(metamodel.getMClass(BusinessActor.class));
        mask.enable(metamodel.getMClass(BusinessCollaboration.class));
        mask.enable(metamodel.getMClass(BusinessObject.class));
        mask.enable(metamodel.getMClass(BusinessProcess.class));
        mask.enable(metamodel.getMClass(Composition.class));
        mask.enable(metamodel.getMClass(Contract.class));
        mask.enable(metamodel.getMClass(Dependency.class));
        mask.enable(metamodel.getMClass(Device.class));
        mask.enable(metamodel.getMClass(Flow.class));
        mask.enable(metamodel.getMClass(Goal.class));
        mask.enable(metamodel.getMClass(Influence.class));
        mask.enable(metamodel.getMClass(Location.class));
        mask.enable(metamodel.getMClass(Principle.class));
        mask.enable(metamodel.getMClass(Realization.class));
        mask.enable(metamodel.getMClass(Requirement.class));
        mask.enable(metamodel.getMClass(Serving.class));
        mask.enable(metamodel.getMClass(StructureElement.class));
        // ArchimateProject, Model and ViewPoint are enabled after the alphabetical run above.
        mask.enable(metamodel.getMClass(ArchimateProject.class));
        mask.enable(metamodel.getMClass(Model.class));
        mask.enable(metamodel.getMClass(ViewPoint.class));

        // Folder and Relationship go through enableTree, not the single-metaclass enable used
        // above. Relationship is also the type the GDPR link editor filter tests, so changing one
        // without the other makes the mask and the link editor disagree about which links the
        // expertise covers.
        mask.enableTree(metamodel, Folder.class, false);
        mask.enableTree(metamodel, Relationship.class, false);
    }
}
