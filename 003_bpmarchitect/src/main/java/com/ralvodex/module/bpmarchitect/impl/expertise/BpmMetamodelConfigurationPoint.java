/*
 * Computes the metamodel mask for the BPM expertise. getMask starts from an empty MetamodelMask
 * and switches on three metamodel fragments by name. It then hides module definition metaclasses,
 * the PropertyType tree, the profile-definition metaclasses and, through removeSequenceModel, the
 * sequence-model metaclasses. Every call builds and returns a new mask, so nothing is kept between
 * calls or shared between metamodels.
 */
package com.ralvodex.module.bpmarchitect.impl.expertise;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask;

import org.modelio.metamodel.AnalystMetamodel;
import org.modelio.metamodel.InfrastructureMetamodel;
import org.modelio.metamodel.StandardMetamodel;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mda.ModuleParameter;
import org.modelio.metamodel.uml.behavior.interactionModel.CombinedFragment;
import org.modelio.metamodel.uml.behavior.interactionModel.DurationConstraint;
import org.modelio.metamodel.uml.behavior.interactionModel.ExecutionOccurenceSpecification;
import org.modelio.metamodel.uml.behavior.interactionModel.ExecutionSpecification;
import org.modelio.metamodel.uml.behavior.interactionModel.Gate;
import org.modelio.metamodel.uml.behavior.interactionModel.GeneralOrdering;
import org.modelio.metamodel.uml.behavior.interactionModel.Interaction;
import org.modelio.metamodel.uml.behavior.interactionModel.InteractionFragment;
import org.modelio.metamodel.uml.behavior.interactionModel.InteractionOperand;
import org.modelio.metamodel.uml.behavior.interactionModel.InteractionUse;
import org.modelio.metamodel.uml.behavior.interactionModel.Lifeline;
import org.modelio.metamodel.uml.behavior.interactionModel.Message;
import org.modelio.metamodel.uml.behavior.interactionModel.MessageEnd;
import org.modelio.metamodel.uml.behavior.interactionModel.OccurrenceSpecification;
import org.modelio.metamodel.uml.behavior.interactionModel.PartDecomposition;
import org.modelio.metamodel.uml.behavior.interactionModel.StateInvariant;
import org.modelio.metamodel.uml.behavior.interactionModel.TerminateSpecification;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.ResourceType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Metamodel configuration point of the BPM expertise.
 *
 */
public class BpmMetamodelConfigurationPoint implements IMetamodelConfigurationPoint {

    /**
     * Stored by initializeProvider and read only by getProvider.
     */
    private IExpertise provider;

    /**
     * Retrieve the expertise that own this configuration point.
     *
     */
    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    /**
     * Returns meta-model elements mask.
     */
    @Override
    public MetamodelMask getMask(MMetamodel metamodel) {
        // A fresh mask on each call means the result depends only on the metamodel argument.
        MetamodelMask mask = new MetamodelMask();

        // Enable the metamodel fragments, then hide unwanted metaclasses.
        mask.enable(metamodel, InfrastructureMetamodel.NAME);
        // The three fragments are named through their NAME constants, and all later disable calls
        // act on the same mask object.
        mask.enable(metamodel, StandardMetamodel.NAME);
        mask.enable(metamodel, AnalystMetamodel.NAME);
        // These two calls remove the module definition metaclasses one class at a time.
        mask.disable(metamodel, ModuleComponent.class);
        mask.disable(metamodel, ModuleParameter.class);
        // Unlike the surrounding single-class calls, PropertyType goes through disableTree with
        // the flag set to true.
        mask.disableTree(metamodel, PropertyType.class, true);

        // The six calls from here hide the profile-definition metaclasses: Profile, Stereotype,
        // MetaclassReference, NoteType, TagType and ResourceType.
        mask.disable(metamodel, Profile.class);
        mask.disable(metamodel, Stereotype.class);
        mask.disable(metamodel, MetaclassReference.class);
        mask.disable(metamodel, NoteType.class);
        mask.disable(metamodel, TagType.class);
        mask.disable(metamodel, ResourceType.class);
        // Runs last and writes into the same mask, which is then returned with every change
        // applied.
        removeSequenceModel(metamodel, mask);

        return mask;
    }

    /**
     * Disables 17 interaction-model metaclasses, each listed by name. Unlike getMask, it resolves
     * each metaclass to its MClass through the given metamodel and uses the single-argument
     * disable. A metaclass left out of this list is not hidden by it.
     */
    private void removeSequenceModel(MMetamodel metamodel, MetamodelMask mask) {
        mask.disable(metamodel.getMClass(CombinedFragment.class));
        mask.disable(metamodel.getMClass(DurationConstraint.class));
        mask.disable(metamodel.getMClass(ExecutionOccurenceSpecification.class));
        mask.disable(metamodel.getMClass(ExecutionSpecification.class));
        mask.disable(metamodel.getMClass(Gate.class));
        mask.disable(metamodel.getMClass(GeneralOrdering.class));
        mask.disable(metamodel.getMClass(InteractionFragment.class));
        mask.disable(metamodel.getMClass(InteractionOperand.class));
        mask.disable(metamodel.getMClass(Interaction.class));
        mask.disable(metamodel.getMClass(InteractionUse.class));
        mask.disable(metamodel.getMClass(Lifeline.class));
        mask.disable(metamodel.getMClass(MessageEnd.class));
        mask.disable(metamodel.getMClass(Message.class));
        mask.disable(metamodel.getMClass(OccurrenceSpecification.class));
        mask.disable(metamodel.getMClass(PartDecomposition.class));
        mask.disable(metamodel.getMClass(StateInvariant.class));
        mask.disable(metamodel.getMClass(TerminateSpecification.class));

    }

    /**
     * The expertise passed here is what getProvider later returns.
     */
    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

}
