/*
 * Migrates the project roots of the open model from older TogafArchitect model versions up to the
 * latest version known to BPMCore. accept enables the command while at least one root Project is
 * older than that version, and isActiveFor disables it when a selected outdated project cannot be
 * modified. actionPerformed runs every outdated project through the chained steps inside one
 * transaction and then stamps the new version tag. The 3.3.0 step walks the whole composition tree
 * of a project. It turns IOFlow dependencies into Habilitation dependencies or information flows,
 * redraws them in the module's diagrams, and turns the old tagged values into typed properties.
 * The 3.4.0 step is handed to MigrationFrom3_4_0.
 */
package com.ralvodex.module.togafarchitect.migration;

import com.ralvodex.module.bpmcore.api.IBPMCorePeerModule;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency.Habilitation;
import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.migration.migration37.MigrationFrom3_4_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.MessageDialog;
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
import org.modelio.vbasic.version.Version;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command migrating the outdated projects of the model to the latest model
 * version.
 */
public class ModelMigrationCommand extends DefaultModuleCommandHandler {

    /**
     * Version assumed when a project has no bpm.modelVersion tag. Because it equals 4.0.0, such a
     * project skips both migration steps; if it is still older than the latest version, it only
     * has its tag stamped.
     */
    private static Version DEFAULT_VERSION = new Version(4, 0, 0);

    /**
     * Enables the command when any root Project in the session is outdated, whatever is selected.
     * It returns true at the first outdated root found.
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {

        if (!super.accept(selectedElements, module)) {
            return false;
        }

        // Only model roots are examined, and roots that are not Project instances are ignored.
        for (MObject root : module.getModuleContext().getModelingSession().getModel().getModelRoots()) {
            if (root instanceof Project) {
                Project project = (Project) root;

                final Version projectVersion = getProjectVersion(project);

                if (projectVersion.isOlderThan(IBPMCorePeerModule.LATEST_PROJECT_VERSION)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * All outdated projects are migrated in one transaction. If any step throws, commit is never
     * reached, so nothing is committed; the error is logged and an error dialog is shown instead
     * of the success dialog.
     */
    @Override
    public void actionPerformed(final List<MObject> selectedElements, IModule module) {
        // Migrate the model
        IModelingSession session = module.getModuleContext().getModelingSession();
        try (ITransaction tr = session.createTransaction("Migrate Togaf annotations")) {
            // The outdated list is computed once, before any tag is rewritten, so every project in
            // it is also named in the success message.
            List<Project> outdatedProjects = getOutdatedProjects(module);

            for (Project project : outdatedProjects) {
                Version projectVersion = getProjectVersion(project);

                // From version 3.3.0 to 3.4.0
                if (projectVersion.isOlderThan(new Version(3, 4, 0))) {
                    // The whole project tree is walked once for each ModuleComponent named
                    // TogafArchitect. That component is what identifies which stereotypes and
                    // diagrams belong to the module.
                    for (ModuleComponent togafComponent : session.findByAtt(ModuleComponent.class, "Name", "TogafArchitect")) {
                        // The cast to MObject selects the generic overload, which dispatches on
                        // the runtime type and recurses into children.
                        migrateFrom3_3_0((MObject) project, togafComponent);
                    }

                }

                // From version 3.4.0 to 4.0.0
                if (projectVersion.isOlderThan(new Version(4, 0, 0))) {
                    migrateFrom3_4_0(project);
                }

                // Stamping the latest version keeps accept and getOutdatedProjects from reporting
                // this project again once the transaction commits.
                project.putTagValue("BPMCore", "bpm.modelVersion",
                        IBPMCorePeerModule.LATEST_PROJECT_VERSION.toString());
            }

            tr.commit();

            // Produces one line per project, for example " - A\n - B" for projects A and B.
            String migratedProjects = outdatedProjects.stream().map(p -> " - " + p.getName())
                    .collect(Collectors.joining("\n"));

            MessageDialog.openInformation(null, Messages.getString("migration.success.title"),
                    Messages.getString("migration.success.message", migratedProjects));
        } catch (Throwable e) {
            TogafArchitectModule.getInstance().getModuleContext().getLogService().error(e);

            MessageDialog.openError(null, Messages.getString("migration.error.title"),
                    Messages.getString("migration.error.message"));
        }

    }

    /**
     * A Dependency is tested before ModelElement, so dependencies get only the IOFlow handling and
     * not the tagged-value conversion. Recursion then descends through every composition child,
     * making the walk cover the whole project subtree.
     */
    private void migrateFrom3_3_0(MObject element, ModuleComponent module) throws Exception, ExtensionNotFoundException {
        if (element instanceof Dependency) {
            migrateFrom3_3_0((Dependency) element, module);
        } else if (element instanceof ModelElement) {
            migrateFrom3_3_0((ModelElement) element, module);
        }

        for (MObject child : element.getCompositionChildren()) {
            migrateFrom3_3_0(child, module);
        }

    }

    /**
     * An IOFlow dependency with an IOFlow_habilitation tag is kept and re-stereotyped as a
     * Habilitation. Any other IOFlow dependency is replaced by an IOFlow information flow.
     * Dependencies without the IOFlow stereotype are left unchanged.
     */
    private void migrateFrom3_3_0(Dependency dep, ModuleComponent module) throws Exception, ExtensionNotFoundException {
        if (dep.isStereotyped("TogafArchitect", "IOFlow")) {
            // Replace IOFlow dependencies (<module-label>, "IOFlow") by
            // Habilitation dependencies
            if (dep.isTagged("TogafArchitect", "IOFlow_habilitation")) {
                // This is a CRUD dependency: its TogafArchitect IOFlow
                // stereotype is replaced by a Habilitation stereotype
                dep.removeStereotypes("TogafArchitect", "IOFlow");
                dep.addStereotype("TogafArchitect", "Habilitation");

                // The Habilitation wrapper is built after the stereotype swap, so the flags below
                // are written to the re-stereotyped dependency.
                Habilitation habilitation = Habilitation.instantiate(dep);

                // Each character of the old value stands for one access: C, R, U and D in that
                // order, with '-' meaning absent. For example, "-RU-" sets read and update to true
                // and create and delete to false.
                switch (dep.getTagValue("TogafArchitect", "IOFlow_habilitation")) {
                    case "C---":
                        habilitation.setCreate(true);
                        habilitation.setRead(false);
                        habilitation.setUpdate(false);
                        habilitation.setDelete(false);
                        break;
                    case "CR--":
                        habilitation.setCreate(true);
                        habilitation.setRead(true);
                        habilitation.setUpdate(false);
                        habilitation.setDelete(false);
                        break;
                    case "CRU-":
                        habilitation.setCreate(true);
                        habilitation.setRead(true);
                        habilitation.setUpdate(true);
                        habilitation.setDelete(false);
                        break;
                    case "CRUD":
                        habilitation.setCreate(true);
                        habilitation.setRead(true);
                        habilitation.setUpdate(true);
                        habilitation.setDelete(true);
                        break;
                    case "-R--":
                        habilitation.setCreate(false);
                        habilitation.setRead(true);
                        habilitation.setUpdate(false);
                        habilitation.setDelete(false);
                        break;
                    case "-RU-":
                        habilitation.setCreate(false);
                        habilitation.setRead(true);
                        habilitation.setUpdate(true);
                        habilitation.setDelete(false);
                        break;
                    case "-RUD":
                        habilitation.setCreate(false);
                        habilitation.setRead(true);
                        habilitation.setUpdate(true);
                        habilitation.setDelete(true);
                        break;
                    case "--U-":
                        habilitation.setCreate(false);
                        habilitation.setRead(false);
                        habilitation.setUpdate(true);
                        habilitation.setDelete(false);
                        break;
                    case "--UD":
                        habilitation.setCreate(false);
                        habilitation.setRead(false);
                        habilitation.setUpdate(true);
                        habilitation.setDelete(true);
                        break;
                    case "---D":
                        habilitation.setCreate(false);
                        habilitation.setRead(false);
                        habilitation.setUpdate(false);
                        habilitation.setDelete(true);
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
                    case "C-UD":
                        habilitation.setCreate(true);
                        habilitation.setRead(false);
                        habilitation.setUpdate(true);
                        habilitation.setDelete(true);
                        break;
                    case "-R-D":
                        habilitation.setCreate(false);
                        habilitation.setRead(true);
                        habilitation.setUpdate(false);
                        habilitation.setDelete(true);
                        break;

                    // Both "none" and any string not listed above end with all four flags set to
                    // false.
                    case "none":
                    default:
                        // No access, or an unknown value
                        habilitation.setCreate(false);
                        habilitation.setRead(false);
                        habilitation.setUpdate(false);
                        habilitation.setDelete(false);
                        break;
                }
            } else {
                // Non-CRUD IOFlow dependencies become information flows with the same ends, name,
                // notes and diagram appearance.
                final ModelElement source = dep.getImpacted();
                final ModelElement target = dep.getDependsOn();

                // If either end is not a UML element, the dependency is left as it is, still
                // stereotyped IOFlow.
                if (source instanceof UmlModelElement && target instanceof UmlModelElement) {
                    MObject owner = source;

                    // Climbs composition owners from the source to the nearest NameSpace, which
                    // becomes the flow's owner. If none is found, owner ends as null.
                    while (owner != null && !(owner instanceof NameSpace)) {
                        owner = owner.getCompositionOwner();
                    }

                    InformationFlow ioFlow = TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                            .getModel().createInformationFlow();
                    ioFlow.addStereotype("TogafArchitect", "IOFlow");
                    ioFlow.getInformationSource().add((UmlModelElement) source);
                    ioFlow.getInformationTarget().add((UmlModelElement) target);
                    ioFlow.setOwner((NameSpace) owner);
                    ioFlow.setName(dep.getName());

                    // Notes are iterated from a copy, so re-attaching them to the flow cannot
                    // change the list being looped over.
                    List<Note> notes = new ArrayList<>(dep.getDescriptor());
                    for (Note note : notes) {
                        ioFlow.getDescriptor().add(note);
                    }

                    // Diagrams must be updated before the dependency is deleted, because its
                    // graphics are looked up through the old dependency.
                    replaceLinkInDiagrams(dep, ioFlow, module);

                    dep.delete();
                }
            }
        }
    }

    /**
     * For each stereotype owned by the module, a tag named stereotype_property is converted into a
     * value in a typed property table. For example, stereotype Actor with property Goal reads tag
     * Actor_Goal; parameters "a" and "b" give Goal = "ab".
     */
    @SuppressWarnings("unchecked")
    private void migrateFrom3_3_0(ModelElement element, ModuleComponent module) {

        List<Stereotype> oldStereotypes = element.getExtension();

        for (Stereotype stereotype : oldStereotypes) {
            if (module.equals(stereotype.getModule())) {

                // Migration of oldStereotype by replacing tagged
                // value by properties
                PropertyTableDefinition tableDef = stereotype.getDefinedTable();

                if (tableDef != null) {

                    List<PropertyDefinition> properties = tableDef.getOwned();

                    for (PropertyDefinition pdef : properties) {
                        TaggedValue val = element.getTag("TogafArchitect",
                                calculateTagName(stereotype, pdef));
                        if (val != null) {
                            // Only properties whose type is named Text get a value copied; other
                            // types skip straight to the tag deletion.
                            if (pdef.getType().getName().equals("Text")) {
                                // Parameter values are joined with no separator, and a tag with no
                                // parameters gives the empty string.
                                String paramVal = "";
                                for (TagParameter param : val.getActual()) {
                                    paramVal += param.getValue();
                                }

                                // Find or create properties on this element
                                TypedPropertyTable pTable = getProperties(element, stereotype);
                                // The table is created only once per element and stereotype. It is
                                // named with the stereotype UUID so that getProperties finds and
                                // reuses it for the next property of the same stereotype.
                                if (pTable == null) {
                                    IModelingSession session = TogafArchitectModule.getInstance().getModuleContext()
                                            .getModelingSession();
                                    pTable = session.getModel().createTypedPropertyTable();
                                    pTable.setName(stereotype.getUuid());
                                    pTable.setType(pdef.getOwner());
                                    pTable.setOwner(element);

                                }
                                pTable.setProperty(pdef.getName(), paramVal);
                            }
                            // The tag is deleted whenever it was found, including when its
                            // property type is not Text.
                            val.delete();
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the 3.3.0 tag name, for example stereotype Actor with property Goal gives
     * "Actor_Goal".
     */
    private String calculateTagName(Stereotype stereotype, PropertyDefinition def) {
        return stereotype.getName() + "_" + def.getName();

    }

    /**
     * Parses the version stored on the project, for example "3.3.0" gives Version 3.3.0. A missing
     * tag gives DEFAULT_VERSION.
     */
    private Version getProjectVersion(Project current) {
        // Read the model version stored on the project
        String modelVersion = current.getTagValue("BPMCore", "bpm.modelVersion");
        if (modelVersion == null) {
            return DEFAULT_VERSION;
        }

        return new Version(modelVersion);
    }

    /**
     * Each selected element is treated as a Project or as a Package that represents one. A package
     * that represents no project makes the command inactive. So does any outdated selected project
     * that cannot be modified, while read-only projects that are already up to date do not block
     * it.
     */
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }

        for (MObject selectedElement : selectedElements) {
            Project selectedProject;

            if (selectedElement instanceof Project) {
                selectedProject = (Project) selectedElement;
            } else {
                org.modelio.metamodel.uml.statik.Package selectedPackage = (org.modelio.metamodel.uml.statik.Package) selectedElement;
                selectedProject = selectedPackage.getRepresented();
                if (selectedProject == null) {
                    return false;
                }
            }

            Version projectVersion = getProjectVersion(selectedProject);
            if (projectVersion.isOlderThan(IBPMCorePeerModule.LATEST_PROJECT_VERSION) && !selectedProject.isModifiable()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Every diagram in the session is scanned, but only diagrams carrying at least one stereotype
     * from the given module component get their links replaced.
     */
    @SuppressWarnings("unchecked")
    private void replaceLinkInDiagrams(ModelElement oldLink, ModelElement newLink, ModuleComponent module) {
        IDiagramService diagramService = TogafArchitectModule.getInstance().getModuleContext().getModelioServices()
                .getDiagramService();
        for (AbstractDiagram diagram : TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .findByClass(AbstractDiagram.class)) {
            boolean isTogafDiagram = false;
            for (Stereotype s : diagram.getExtension()) {
                if (module.equals(s.getModule())) {
                    isTogafDiagram = true;
                    break;
                }
            }

            if (isTogafDiagram) {
                replaceLinkInDiagrams(oldLink, newLink, diagram, diagramService);
            }
        }
    }

    /**
     * Copies the router kind, path and local properties of the old link's graphic onto the newly
     * unmasked graphic of the new link, then saves the diagram. Only the first link graphic of the
     * old element in each diagram is replaced, because of the outer break.
     */
    private void replaceLinkInDiagrams(ModelElement oldLink, ModelElement newLink, AbstractDiagram diagram,
            IDiagramService diagramService) {
        try (IDiagramHandle handle = diagramService.getDiagramHandle(diagram)) {

            for (IDiagramGraphic oldDg : handle.getDiagramGraphics(oldLink)) {
                if (oldDg instanceof IDiagramLink) {
                    TogafArchitectModule.getInstance().getModuleContext().getLogService()
                            .info("Replacing " + newLink + " in " + diagram.getName() + " diagram");
                    IDiagramLink oldLinkDg = (IDiagramLink) oldDg;
                    IDiagramLink.LinkRouterKind oldRouter = oldLinkDg.getRouterKind();
                    ILinkPath oldLinkPath = oldLinkDg.getPath();
                    // Router kind, path and local properties are captured before mask() so they
                    // come from the graphic while it is still shown.
                    Map<String, String> oldProperties = new HashMap<>();
                    for (String localProperty : oldLinkDg.getLocalPropertyNames()) {
                        oldProperties.put(localProperty, oldLinkDg.getProperty(localProperty));
                    }
                    oldLinkDg.mask();

                    // The coordinates give no layout here; the route of the new link comes from
                    // the copied path. Only the first link graphic returned is configured.
                    for (IDiagramGraphic newDg : handle.unmask(newLink, 0, 0)) {
                        if (newDg instanceof IDiagramLink) {
                            IDiagramLink newLinkDg = (IDiagramLink) newDg;
                            newLinkDg.setRouterKind(oldRouter);
                            newLinkDg.setPath(oldLinkPath);
                            for (Map.Entry<String, String> localProperty : oldProperties.entrySet()) {
                                newLinkDg.setProperty(localProperty.getKey(), localProperty.getValue());
                            }
                            // The diagram is saved only when a link graphic for the new element
                            // was found and configured.
                            handle.save();
                            break;
                        }
                    }
                    break;
                }
            }

            handle.close();
        } catch (Exception e) {
            // Failures are logged and not rethrown, so a diagram that cannot be updated does not
            // abort the migration transaction.
            TogafArchitectModule.getInstance().getModuleContext().getLogService().error("Replacment failed");
            TogafArchitectModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /*
     * just return ModelElt properties
     */
    @SuppressWarnings("unchecked")
    private TypedPropertyTable getProperties(final ModelElement elt, final Stereotype stereotype) {
        // Tables are keyed by the stereotype UUID, which matches the name given to tables created
        // during the 3.3.0 step.
        String propertyTableId = stereotype.getUuid();
        return (TypedPropertyTable) elt.getProperties(propertyTableId);
    }

    /**
     * Migrate the project content from a 3.4.0 version to a 4.0.0 version
     *
     * @param project
     *            the project to migrate
     * @throws Exception
     *             in case of error
     */
    private void migrateFrom3_4_0(Project project) throws Exception {
        // Any exception thrown here reaches actionPerformed, where it stops the whole migration
        // before commit.
        MigrationFrom3_4_0 migration = new MigrationFrom3_4_0(project);
        migration.migrate();
    }

    /**
     * Uses the same outdated test as accept, but collects every matching root Project instead of
     * stopping at the first.
     */
    private List<Project> getOutdatedProjects(IModule module) {
        List<Project> ret = new ArrayList<>();
        for (MObject root : module.getModuleContext().getModelingSession().getModel().getModelRoots()) {
            if (root instanceof Project) {
                Project project = (Project) root;

                final Version projectVersion = getProjectVersion(project);

                if (projectVersion.isOlderThan(IBPMCorePeerModule.LATEST_PROJECT_VERSION)) {
                    ret.add(project);
                }
            }
        }
        return ret;
    }

}
