/*
 * Tells the model component packager which extra model items go with an export of this module's
 * workflows: the diagrams owned by each exported state machine, plus the note types, tag types and
 * dependency stereotypes the module defines on artifacts, state machines and dependencies. The
 * StateMachine and Artifact metaclasses are resolved once in the constructor and reused by the
 * lookups, and getFiles contributes nothing.
 */
package com.ralvodex.module.workflow.impl;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.gproject.ramc.core.model.IModelComponent;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * RAMC contributor for Module 'Workflow'.
 */
class WorkflowRamcContributor implements IModelComponentContributor {
    
    /**
     * Module name passed to every metamodel extension lookup, so only this module's definitions
     * are found.
     */
    private static final String MODULE_NAME = "Workflow";
    private final IMetamodelExtensions mmExtensions;
    private final MMetamodel mm;
    private final MClass stMachineMc;
    private final MClass artifactMc;
    /**
     * Component being packaged; getElements reads its exported elements.
     */
    private IModelComponent ramcModel;

    public WorkflowRamcContributor(IModuleContext moduleContext, IModelComponent ramcModel) {
        this.ramcModel = ramcModel;
        this.mmExtensions = moduleContext.getModelingSession().getMetamodelExtensions();
        this.mm = moduleContext.getModelioServices().getMetamodelService().getMetamodel();
        this.stMachineMc = this.mm.getMClass(StateMachine.class);
        this.artifactMc = this.mm.getMClass(Artifact.class);
    }

    /**
     * Keeps only exported state machines and takes each one's products, its diagrams. They are
     * merged into a set, so an element reached twice counts once, and an export with no state
     * machine yields an empty set.
     */
    public Set<MObject> getElements() {
        return this.ramcModel.getExportedElements().stream()
                .filter(e -> e instanceof StateMachine)
                .flatMap(e -> ((StateMachine) e).getProduct().stream())
                .collect(Collectors.toSet());
    }

    public Set<NoteType> getNoteTypes() {
        final Set<NoteType> ret = new HashSet<>();
        ret.addAll(this.mmExtensions.findNoteTypes(MODULE_NAME, "component.history", this.artifactMc));
        return ret;
    }

    public Set<TagType> getTagTypes() {
        // Sized for the four lookups below; all results share one set, so a tag type found twice
        // is kept once.
        final Set<TagType> ret = new HashSet<>(4);
        ret.addAll(this.mmExtensions.findTagTypes(MODULE_NAME, "workflow.definition.scope", this.stMachineMc));
        ret.addAll(this.mmExtensions.findTagTypes(MODULE_NAME, "workflow.definition.version", this.stMachineMc));
        ret.addAll(this.mmExtensions.findTagTypes(MODULE_NAME, "component.provider", this.artifactMc));
        ret.addAll(this.mmExtensions.findTagTypes(MODULE_NAME, "component.version", this.artifactMc));
        return ret;
    }

    public Set<Stereotype> getDependencyStereotypes() {
        // Same lookup pattern as above, but on the Dependency metaclass, which is resolved here
        // rather than cached.
        final List<Stereotype> stereotypes = this.mmExtensions
                .findStereotypes(MODULE_NAME, "Workflow.assignment", this.mm.getMClass(Dependency.class));

        return new HashSet<>(stereotypes);
    }

    public Set<ExportedFileEntry> getFiles() {
        // No files
        return Collections.emptySet();
    }
}
