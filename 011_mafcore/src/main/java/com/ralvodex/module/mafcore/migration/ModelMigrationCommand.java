package com.ralvodex.module.mafcore.migration;

import com.ralvodex.module.mafcore.api.businessarchitecture.dependency.Habilitation;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.ILinkPath;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vbasic.version.Version;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Migrates the model if needed.
 */
public class ModelMigrationCommand extends DefaultModuleCommandHandler {
    /**
     * Tag used to store the model version.
     */
    public static final String MODELIOSTUDIO_MODEL_VERSION = "mafcore.modelVersion";
    /**
     * The latest model version.
     */
    public static Version LATEST_PROJECT_VERSION = new Version(3, 4, 0);
    /**
     * Default model version used when no model version is found.
     */
    private static Version DEFAULT_VERSION = new Version(3, 3, 0);

    @Override
    public boolean accept(List<MObject> selectedElements, IModule callerModule) {
        if (!super.accept(selectedElements, callerModule)) {
            return false;
        }

        // An empty selection is never accepted.
        if (selectedElements.size() < 1) {
            return false;
        }
        
        // Accept as soon as one selected project is older than the latest version
        for (MObject selectedElement : selectedElements) {
            final Project selectedProject;

            if (selectedElement instanceof Project) {
                selectedProject = (Project) selectedElement;
            } else {
                // Any selected element that is not a Project must be a Package, or the cast
                // throws.
                Package selectedPackage = (Package) selectedElement;

                selectedProject = selectedPackage.getRepresented();
                if (selectedProject == null) {
                    // A package with no represented project rejects the whole selection, unless an
                    // older project came earlier in the loop.
                    return false;
                }
            }

            Version projectVersion = getProjectVersion(selectedProject);

            // One project older than the latest version is enough to accept the whole selection.
            if (projectVersion.isOlderThan(LATEST_PROJECT_VERSION)) {
                // Well then it is OK
                return true;
            }
        }
        
        return false; 
    }

    /**
     * Migrates the selected projects to <code>LATEST_PROJECT_VERSION</code>.
     */
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule callerModule) {
        IModelingSession session = callerModule.getModuleContext().getModelingSession();

        // Every selected project shares one transaction, committed only after all of them succeed;
        // an exception closes it uncommitted and is only logged below.
        try (ITransaction tr = session.createTransaction("Migrate MAFCore annotations");) {
            // Get and normalize the selected model element. 
            // The selection is a Project or a Package, 
            // this is why this action converts a Package into the Project it represents.
            for (MObject selectedElement : selectedElements) {
                final Project selectedProject;
    
                if (selectedElement instanceof Project) {
                    selectedProject = (Project) selectedElement;
                } else {
                    Package selectedPackage = (Package) selectedElement;
    
                    // No null check here: accept() rejects a selection once it meets a package
                    // with no represented project, before any qualifying one.
                    selectedProject = selectedPackage.getRepresented();
                }
                
                
                // Get the current version.
    
                Version projectVersion = getProjectVersion(selectedProject);
    
                // Only projects that are untagged or tagged exactly 3.3.0 are migrated; a project
                // at any other older version only receives the new version tag.
                if (projectVersion.equals(DEFAULT_VERSION)) {
                    // Migrate from 3.3.0 version to the latest one
                    for (ModuleComponent mafCoreModule : session.findByAtt(ModuleComponent.class, "Name", "MAFCore")) {
                        // as an MObject, so that the walk goes down the composition children
                        migrateFrom3_3_0((MObject) selectedProject, mafCoreModule);
                    }
                }
    
                // Set the new version.
                selectedProject.putTagValue("MAFCore", ModelMigrationCommand.MODELIOSTUDIO_MODEL_VERSION, LATEST_PROJECT_VERSION.toString());
            }
            tr.commit();
        } catch (Exception e) {
            // Errors are logged, not rethrown, so the caller gets no sign that the migration
            // failed.
            MAFCoreModule.logService.error(e);
        }
    }

    /**
     * Migrate the element from the version 3.3.0 by deeply scanning for annotations of the module component.
     * 
     * @param element
     *            the {@link MObject} to migrate the annotations from.
     * @param module
     *            the {@link ModuleComponent} to migrate the annotations of.
     * @throws Exception
     *             on unexpected error
     */
    @SuppressWarnings("deprecation")
    private void migrateFrom3_3_0(MObject element, ModuleComponent module) throws Exception, ExtensionNotFoundException {
        // Process element
        if (element instanceof Dependency) {
            // Dependency is tested before ModelElement, so dependencies take the IOFlow path and
            // never get the property-table migration below.
            migrateFrom3_3_0((Dependency) element, module);
        } else if (element instanceof ModelElement) {
            migrateFrom3_3_0((ModelElement) element, module);
        }

        // Process composition children
        for (MObject child : element.getCompositionChildren()) {
            migrateFrom3_3_0(child, module);
        }
    }

    /**
     * @param dep
     *            the {@link Dependency} to migrate the annotations from.
     * @param module
     *            the {@link ModuleComponent} to migrate the annotations of.
     * @throws Exception
     *             on unexpected error
     */
    @SuppressWarnings("deprecation")
    private void migrateFrom3_3_0(Dependency dep, ModuleComponent module) throws Exception, ExtensionNotFoundException {
        if (dep.isStereotyped("MAFCore", "IOFlow")) {
            if (dep.isTagged("MAFCore", "IOFlow_habilitation")) {
                // Simple case : the ioflow is not aware of its link and must be converted to a Habilitation.
                // Just reuse the dependency
                dep.removeStereotypes("MAFCore", "IOFlow");
                // The stereotype is swapped before wrapping, so the Habilitation is built on a
                // dependency that already carries it.
                dep.addStereotype("MAFCore", "Habilitation");
                Habilitation habilitation = Habilitation.instantiate(dep);
                
                // Migrate the tagged value
                switch (dep.getTagValue("MAFCore", "IOFlow_habilitation")) {
                case "none":
                    habilitation.setCreate(false);
                    habilitation.setRead(false);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(false);
                    break;
                case "C---":
                    habilitation.setCreate(true);
                    habilitation.setRead(false);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(false);
                    break;
                case "-R--":
                    habilitation.setCreate(false);
                    habilitation.setRead(true);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(false);
                    break;
                case "--U-":
                    habilitation.setCreate(false);
                    habilitation.setRead(false);
                    habilitation.setUpdate(true);
                    habilitation.setDelete(false);
                    break;
                case "---D":
                    habilitation.setCreate(false);
                    habilitation.setRead(false);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(true);
                    break;
                case "CR--":
                    habilitation.setCreate(true);
                    habilitation.setRead(true);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(false);
                    break;
                case "C-U-":
                    habilitation.setCreate(true);
                    habilitation.setRead(false);
                    habilitation.setUpdate(true);
                    habilitation.setDelete(false);
                    break;
                case "C--D":
                    habilitation.setCreate(true);
                    habilitation.setRead(false);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(true);
                    break;
                case "-R-D":
                    habilitation.setCreate(false);
                    habilitation.setRead(true);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(true);
                    break;
                case "-RU-":
                    habilitation.setCreate(false);
                    habilitation.setRead(true);
                    habilitation.setUpdate(true);
                    habilitation.setDelete(false);
                    break;
                case "--UD":
                    habilitation.setCreate(false);
                    habilitation.setRead(false);
                    habilitation.setUpdate(true);
                    habilitation.setDelete(true);
                    break;
                case "CRU-":
                    habilitation.setCreate(true);
                    habilitation.setRead(true);
                    habilitation.setUpdate(true);
                    habilitation.setDelete(false);
                    break;
                case "CR-D":
                    habilitation.setCreate(true);
                    habilitation.setRead(true);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(true);
                    break;
                case "C-UD":
                    habilitation.setCreate(true);
                    habilitation.setRead(false);
                    habilitation.setUpdate(true);
                    habilitation.setDelete(true);
                    break;
                case "-RUD":
                    habilitation.setCreate(false);
                    habilitation.setRead(true);
                    habilitation.setUpdate(true);
                    habilitation.setDelete(true);
                    break;
                case "CRUD":
                    habilitation.setCreate(true);
                    habilitation.setRead(true);
                    habilitation.setUpdate(true);
                    habilitation.setDelete(true);
                    break;
                default:
                    habilitation.setCreate(false);
                    habilitation.setRead(false);
                    habilitation.setUpdate(false);
                    habilitation.setDelete(false);
                    break;
                }
            } else {
                // More complicated, the ioflow dependency must be deleted and
                // replaced by
                // an InformationFlow link in diagrams.
                final ModelElement source = dep.getImpacted();
                final ModelElement target = dep.getDependsOn();

                // When either end is not a UmlModelElement, the dependency is left as it is, still
                // stereotyped IOFlow.
                if ((source instanceof UmlModelElement) && (target instanceof UmlModelElement)) {
                    // Find the owner
                    MObject owner = source;

                    // The flow is owned by the nearest NameSpace above the source. The source
                    // itself counts if it is one.
                    while ((owner != null) && !(owner instanceof NameSpace)) {
                        owner = owner.getCompositionOwner();
                    }

                    // Change Dependency into InformationFlow
                    InformationFlow ioFlow = MAFCoreModule.getInstance().getModuleContext()
                            .getModelingSession().getModel().createInformationFlow();
                    ioFlow.addStereotype("MAFCore", "IOFlow");
                    ioFlow.getInformationSource().add((UmlModelElement)source);
                    ioFlow.getInformationTarget().add((UmlModelElement)target);
                    ioFlow.setOwner((NameSpace) owner);
                    ioFlow.setName(dep.getName());
                    // Iterated on a copy so the loop is not disturbed if moving a note to the flow
                    // alters the dependency's descriptor list.
                    for (Note note : new ArrayList<>(dep.getDescriptor())) {
                        ioFlow.getDescriptor().add(note);
                    }
                    
                    // Diagrams must be updated before the dependency is deleted, because the old
                    // graphics are looked up through the dependency itself.
                    replaceLinkInDiagrams(dep, ioFlow, module);
                    dep.delete();
                }
            }
        }
    }

    /**
     * @param element
     *            the {@link MObject} to migrate the annotations from.
     * @param module
     *            the {@link ModuleComponent} to migrate the annotations of.
     */
    @SuppressWarnings("deprecation")
    private void migrateFrom3_3_0(ModelElement element, ModuleComponent module) {
        for (Stereotype stereotype : element.getExtension()) {
            // Only stereotypes of the given module are migrated. Those of other modules keep their
            // tagged values.
            if (module.equals(stereotype.getModule())) {
                PropertyTableDefinition tableDef = stereotype.getDefinedTable();

                if (tableDef != null) {
                    for (PropertyDefinition pdef : tableDef.getOwned()) {
                        // Get the old property value
                        TaggedValue val = element.getTag("MAFCore", calculateTagName(stereotype, pdef));

                        if (val != null) {
                            // Only Text properties are copied. Tags of other types are still
                            // deleted below, so their values are dropped.
                            if (pdef.getType().getName().equals("Text")) {
                                // Get the tag parameter value
                                String paramVal = "";

                                // Parameters are joined with no separator, for example "ab" and
                                // "cd" give "abcd". A tag with no parameters gives "".
                                for (TagParameter param : val.getActual()) {
                                    paramVal += param.getValue();
                                }

                                // Get or create the new property value
                                TypedPropertyTable pTable = this.getProperties(element, stereotype);
                                if (pTable == null) {
                                    IModelingSession session = MAFCoreModule.getInstance().getModuleContext()
                                            .getModelingSession();
                                    pTable = session.getModel().createTypedPropertyTable();

                                    // Naming the table with the stereotype UUID lets
                                    // getProperties() find it for the next property, so there is
                                    // one table per stereotype.
                                    pTable.setName(stereotype.getUuid());
                                    pTable.setType(pdef.getOwner());
                                    pTable.setOwner(element);
                                }

                                // We migrate only Text properties. The other type has been introduced
                                // after this version
                                pTable.setProperty(pdef.getName(), paramVal);
                            }

                            // The old property is migrated, delete it
                            val.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * @param stereotype
     *            Stereotype to get the tag name of.
     * @param def
     *            Property definition to get the tag name of.
     * @return The tag name created by the stereotype and property definition.
     */
    private String calculateTagName(Stereotype stereotype, PropertyDefinition def) {
        return stereotype.getName() + "_" + def.getName();
    }

    /**
     * @param current
     *            Project to get the model version of.
     * @return the Version of the model.
     */
    private Version getProjectVersion(Project current) {
        String modelVersion = current.getTagValue("MAFCore", ModelMigrationCommand.MODELIOSTUDIO_MODEL_VERSION);
        // An untagged project is treated as 3.3.0, so it is offered for migration.
        if (modelVersion == null) {
            return DEFAULT_VERSION;
        }

        return new Version(modelVersion);
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule callerModule) {
        // The command stays active unless a project that still needs migration is read-only.
        // Up-to-date read-only projects never block it. An empty selection leaves it active.
        if (!super.isActiveFor(selectedElements, callerModule)) {
            return false;
        }

        for (MObject selectedElement : selectedElements) {
            final Project selectedProject;

            if (selectedElement instanceof Project) {
                selectedProject = ((Project) selectedElement);
            } else {
                Package selectedPackage = ((Package) selectedElement);

                selectedProject = selectedPackage.getRepresented();
                if (selectedProject == null) {
                    return false;
                }
            }

            Version projectVersion = getProjectVersion(selectedProject);

            if (projectVersion.isOlderThan(LATEST_PROJECT_VERSION) && !selectedProject.isModifiable()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Find and replace all refs to oldLink by newLink.
     * If the old link is used in an unsupported diagram type, it is ignored.
     * @param oldLink the old link
     * @param newLink the new link
     * @param mafCoreModule the module
     */
    private void replaceLinkInDiagrams(ModelElement oldLink, ModelElement newLink, ModuleComponent mafCoreModule) {
        IDiagramService diagramService = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        // Every diagram in the session is scanned, but only those carrying at least one stereotype
        // of the MAFCore module are touched.
        for (AbstractDiagram diagram : MAFCoreModule.getInstance().getModuleContext().getModelingSession().findByClass(AbstractDiagram.class)) {
            boolean isMafCoreDiagram = false;
            for (Stereotype s : diagram.getExtension()) {
                if (mafCoreModule.equals(s.getModule())) {
                    isMafCoreDiagram = true;
                    break;
                }
            }
            if (isMafCoreDiagram) {
                replaceLinkInDiagrams(oldLink, newLink, diagram, diagramService);
            }
        }
    }

    private void replaceLinkInDiagrams(ModelElement oldLink, ModelElement newLink, AbstractDiagram diagram,
            IDiagramService diagramService) {
        try (IDiagramHandle handle = diagramService.getDiagramHandle(diagram)) {
            // Only the first link graphic of the old link in each diagram is replaced. The break
            // at the end of this branch stops the loop.
            for (IDiagramGraphic oldDg : handle.getDiagramGraphics(oldLink)) {
                if (oldDg instanceof IDiagramLink) {
                    MAFCoreModule.logService.info("Replacing "+newLink+" in "+diagram.getName()+" diagram");
                    // Replace link and restore its router
                    IDiagramLink oldLinkDg = (IDiagramLink) oldDg;
                    IDiagramLink.LinkRouterKind oldRouter = oldLinkDg.getRouterKind();
                    ILinkPath oldLinkPath = oldLinkDg.getPath();
                    // Router, path and local properties are captured before masking, while the old
                    // graphic is still shown.
                    Map<String, String> oldProperties = new HashMap<String, String>();
                    for (String localProperty : oldLinkDg.getLocalPropertyNames()) {
                        oldProperties.put(localProperty, oldLinkDg.getProperty(localProperty));
                    }
                    oldLinkDg.mask();
                    // The position 0,0 does not matter for a link, since the old path is restored
                    // on it.
                    for (IDiagramGraphic newDg : handle.unmask(newLink, 0, 0)) {
                        if (newDg instanceof IDiagramLink) {
                            IDiagramLink newLinkDg = (IDiagramLink) newDg;
                            newLinkDg.setRouterKind(oldRouter);
                            newLinkDg.setPath(oldLinkPath);
                            for (Map.Entry<String, String> localProperty : oldProperties.entrySet()) {
                                newLinkDg.setProperty(localProperty.getKey(), localProperty.getValue());
                            }
                            // The diagram is saved only when unmasking produced a link graphic.
                            handle.save();
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Troubles
            MAFCoreModule.logService.error("Replacment failed");
            MAFCoreModule.logService.error(e);
        }
    }
    
    /**
     * @param elt
     *            the element to get the properties of.
     * @param stereotype
     *            the stereotype whose property table is looked up.
     * @return The {@link TypedPropertyTable} of the given stereotype or null if not found.
     */
    @SuppressWarnings("deprecation")
    private TypedPropertyTable getProperties(ModelElement elt, Stereotype stereotype) {
        String propertyTableId = stereotype.getUuid();
        // Property tables are looked up by the stereotype UUID, matching the name given when one
        // is created.
        return (TypedPropertyTable) elt.getProperties(propertyTableId);
    }
}
