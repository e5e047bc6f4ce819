/*
 * Defines which parts of the metamodel the TOGAF expertise exposes. getMask builds a new mask each
 * time and enables the infrastructure, standard and analyst metamodels by name. It then disables
 * module components, module parameters, profiles, stereotypes, metaclass references, and note, tag
 * and resource types, plus the PropertyType tree. Finally it calls removeSequenceModel to disable
 * the interaction classes. The provider field holds the expertise passed to initializeProvider.
 */
package com.ralvodex.module.togaf.impl;

import com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.app.metamodel.cp.MetamodelMask;
import com.garvato.modelio.expertises.core.expertise.IExpertise;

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
 * {@link IMetamodelConfigurationPoint} implementation.
 */
public class TogafMetamodelConfigurationPoint implements IMetamodelConfigurationPoint {

    /**
     * Null until initializeProvider runs.
     */
    private IExpertise provider;
    @Override
    public IExpertise getProvider() {
        return provider;
    }

    /**
     * Return the mask describing the meta-classes and meta-attributes available in the model.
     * 
     * @return the model mask.
     */
    @Override
    public MetamodelMask getMask(final MMetamodel metamodel) {
        // Whole metamodels are enabled by name first, and the single-class disables follow them.
        MetamodelMask mask = new MetamodelMask();
        mask.enable(metamodel, InfrastructureMetamodel.NAME);
        mask.enable(metamodel, StandardMetamodel.NAME);
        mask.enable(metamodel, AnalystMetamodel.NAME);
        mask.disable(metamodel, ModuleComponent.class);
        mask.disable(metamodel, ModuleParameter.class);
        // PropertyType is the only class handed to disableTree, with its flag set to true; every
        // other class here uses plain disable.
        mask.disableTree(metamodel, PropertyType.class ,true);
        mask.disable(metamodel, Profile.class);
        mask.disable(metamodel, Stereotype.class);	
        mask.disable(metamodel, MetaclassReference.class);
        mask.disable(metamodel, NoteType.class);
        mask.disable(metamodel, TagType.class);
        mask.disable(metamodel, ResourceType.class);
        // Runs last, after all the class-level disables above.
        removeSequenceModel(metamodel, mask);
        return mask;
    }
    @Override
    public void initializeProvider(IExpertise expertise) {
        provider = expertise;
    }
    /**
     * Uses the one-argument disable, first resolving each interface to its metaclass through
     * metamodel.getMClass. The seventeen classes, all from the UML interaction model, cover
     * fragments, operands, lifelines, messages and their ends, gates, occurrence and execution
     * specifications, constraints and orderings.
     */
    private void removeSequenceModel(MMetamodel metamodel ,MetamodelMask mmMask){
        mmMask.disable(metamodel.getMClass(CombinedFragment.class));
        mmMask.disable(metamodel.getMClass(DurationConstraint.class));
        mmMask.disable(metamodel.getMClass(ExecutionOccurenceSpecification.class));
        mmMask.disable(metamodel.getMClass(ExecutionSpecification.class));
        mmMask.disable(metamodel.getMClass(Gate.class));
        mmMask.disable(metamodel.getMClass(GeneralOrdering.class));
        mmMask.disable(metamodel.getMClass(InteractionFragment.class));
        mmMask.disable(metamodel.getMClass(InteractionOperand.class));
        mmMask.disable(metamodel.getMClass(Interaction.class));
        mmMask.disable(metamodel.getMClass(InteractionUse.class));
        mmMask.disable(metamodel.getMClass(Lifeline.class));
        mmMask.disable(metamodel.getMClass(MessageEnd.class));
        mmMask.disable(metamodel.getMClass(Message.class));
        mmMask.disable(metamodel.getMClass(OccurrenceSpecification.class));
        mmMask.disable(metamodel.getMClass(PartDecomposition.class));
        mmMask.disable(metamodel.getMClass(StateInvariant.class));
        mmMask.disable(metamodel.getMClass(TerminateSpecification.class));
    }
    
    

}
