/*
 * Writes one workflow component to a zip archive. The archive holds an optional model.ramc entry,
 * built from a model component artifact found or created beside the component's artifact, then
 * workflow_component.xml, then one png per workflow. All model changes happen inside one outer
 * transaction, committed only after the zip is complete; that commit also records the archive's
 * absolute path as the artifact's file name. The setters must be called before run. Run stores the
 * component in a field that the helpers read. IO and transaction failures come out as
 * InvocationTargetException for the progress dialog.
 */
package com.ralvodex.module.workflow.handlers.commands.archive;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.model.data.publish.WorkflowComponentData;
import com.ralvodex.module.workflow.model.data.publish.WorkflowData;
import com.ralvodex.module.workflow.model.data.publish.WorkflowDataFactory;
import com.ralvodex.module.workflow.model.data.publish.WorkflowDataWriter;

import java.io.FileNotFoundException;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vcore.session.api.transactions.TransactionException;

class WorkflowComponentArchiver {
    private static final String TAG_RAMC_PROVIDER = "ModelComponentProvider"; //$NON-NLS-1$

    private static final String STEREOTYPE_RAMC = "ModelComponentArchive"; //$NON-NLS-1$

    private static final String MODELER_MODULE = "ModelerModule"; //$NON-NLS-1$

    private static final String TAG_RAMC_VERSION = "ModelComponentVersion"; //$NON-NLS-1$

    private final IModelingSession modelingSession;

    /**
     * False by default; when false, run neither writes model.ramc nor touches any RAMC artifact.
     */
    private boolean addRamc;

    /**
     * When true, and the RAMC uses exactly one element, the component version is taken from that
     * element's definition version tag.
     */
    private boolean syncComponentVersion;

    private final Path archivePath;

    private final IModule module;

    /**
     * Set at the start of run and read by the RAMC helpers, so an archiver handles one component
     * at a time.
     */
    private WorkflowComponent component;

    public WorkflowComponentArchiver(IModule module, Path archivePath) {
        super();
        this.module = module;
        this.archivePath = archivePath;
        this.modelingSession = this.module.getModuleContext().getModelingSession();
    }

    public void run(IProgressMonitor monitor, WorkflowComponent wfComponent) throws InvocationTargetException {
        this.component = wfComponent;

        // Files.newOutputStream creates the file or truncates an existing one.
        try (ZipOutputStream zipOut = new ZipOutputStream(Files.newOutputStream(this.archivePath));) {
            // Diagram images are written into this temp folder beside the archive; the finally
            // block deletes it even when packaging fails.
            Path diagramsDir = Files.createTempDirectory(this.archivePath.getParent(), "diagrams"); //$NON-NLS-1$

            try (ITransaction t = this.modelingSession
                    .createTransaction(String.format("Archive %s workflow component.", wfComponent.getElement()))) { //$NON-NLS-1$
                // 1. Add RAMC archive, first as it may sync the component version.
                if (this.addRamc) {
                    // The RAMC step must run before the XML is written because updateRamcArtifact
                    // may change the component version that the XML records.
                    addRamcArchive(monitor, zipOut);
                }

                // 2. Add workflow definition.
                WorkflowComponentData data = WorkflowDataFactory.create(component, diagramsDir);
                zipOut.putNextEntry(new ZipEntry("workflow_component.xml")); //$NON-NLS-1$
                // The wrapper stops the writer from closing the zip stream, which must stay open
                // for the diagram entries that follow.
                WorkflowDataWriter.write(data, new NoCloseOutputStream(zipOut));
                zipOut.closeEntry();
                // 3. Add png associated to each workflow definition.
                addDiagrams(monitor, data, diagramsDir, zipOut);

                // Closing here finishes the zip before the path is recorded in the model; the
                // later close from try-with-resources has no further effect on a closed
                // ZipOutputStream.
                zipOut.close();
                // Update component path
                wfComponent.getElement().setFileName(this.archivePath.toAbsolutePath().toString());
                // Any IOException thrown before this point leaves the transaction uncommitted.
                t.commit();
            } finally {
                FileUtils.delete(diagramsDir);
            }
        } catch (IOException e) {
            // The localized message given here is what the command's error dialog shows in place
            // of the cause's own text.
            throw new InvocationTargetException(e, FileUtils.getLocalizedMessage(e));
        } catch (TransactionException e) {
            throw new InvocationTargetException(e, e.getLocalizedMessage());
        }
    }

    /**
     * Looks through the component artifact's manifestations for an artifact with the model
     * component archive stereotype. If several match, the last one found is used.
     */
    protected void addRamcArchive(IProgressMonitor monitor, ZipOutputStream zipOut) throws IOException {
        // 1. Find or create RAMC artifact
        Artifact ramcArtifact = null;
        Artifact wcArtifact = component.getElement();
        for (Manifestation manif : wcArtifact.getUtilized()) {
            UmlModelElement utilized = manif.getUtilizedElement();

            if (utilized instanceof Artifact && utilized.isStereotyped(MODELER_MODULE, STEREOTYPE_RAMC)) {
                ramcArtifact = (Artifact) utilized;
            }
        }
        if (ramcArtifact == null) {
            ramcArtifact = createRamcArtifact();
        } else {
            updateRamcArtifact(ramcArtifact);
        }

        // 2. Generate RAMC File in temp
        Path ramcArchive = Files.createTempFile(wcArtifact.getName(), ".ramc"); //$NON-NLS-1$
        try {
            packageRamc(monitor, ramcArtifact, ramcArchive);

            // 3. Add RAMC file in the archive
            zipOut.putNextEntry(new ZipEntry("model.ramc")); //$NON-NLS-1$
            // Files.copy to a stream leaves the zip stream open for the next entry.
            Files.copy(ramcArchive, zipOut);
            zipOut.closeEntry();
        } finally {
            // The temporary RAMC file in the system temp folder is removed once this step ends.
            Files.deleteIfExists(ramcArchive);
        }
    }

    /**
     * Creates the RAMC artifact inside the component artifact, sets its version and provider tags,
     * and links the component to it with a manifestation named "RAMC", so the next run finds it by
     * its stereotype instead of creating it again.
     */
    private Artifact createRamcArtifact() {
        IUmlModel factory = this.modelingSession.getModel();
        Artifact wcArtifact = component.getElement();
        try (ITransaction t = this.modelingSession.createTransaction("Create workflow component RAMC")) { //$NON-NLS-1$
            // 1. Create RAMC artifact
            Artifact ramc = factory.createArtifact(wcArtifact.getName(),
                    wcArtifact,
                    MODELER_MODULE, STEREOTYPE_RAMC);

            // 2. Create manifestation between RAMC and model element.
            for (Manifestation manif : wcArtifact.getUtilized()) {
                // The loop reads the component's manifestations before the "RAMC" one is added
                // below, so the new artifact never manifests itself.
                Manifestation ramcManif = factory.createManifestation();
                ramcManif.setOwner(ramc);
                ramcManif.setUtilizedElement(manif.getUtilizedElement());
            }
            // 3. Init tags
            ramc.putTagValue(MODELER_MODULE, STEREOTYPE_RAMC, TAG_RAMC_VERSION, component.getComponentVersion());
            ramc.putTagValue(MODELER_MODULE, STEREOTYPE_RAMC, TAG_RAMC_PROVIDER, component.getComponentProvider());

            // 4. Create manifestation to root artifact
            Manifestation manifToRamc = factory.createManifestation();
            manifToRamc.setName("RAMC"); //$NON-NLS-1$
            manifToRamc.setOwner(wcArtifact);
            manifToRamc.setUtilizedElement(ramc);

            t.commit();
            return ramc;
        }
    }

    /**
     * Adds any manifestation the RAMC is missing but never removes extra ones, then writes the
     * current component version onto the RAMC.
     */
    private void updateRamcArtifact(Artifact ramc) {
        IUmlModel factory = this.modelingSession.getModel();

        Artifact wcArtifact = component.getElement();
        // Computes needed manifestations
        Set<UmlModelElement> present = ramc.getUtilized().stream()
                .map(Manifestation::getUtilizedElement)
                .collect(Collectors.toSet());
        // The RAMC itself is filtered out because the component artifact also manifests it.
        List<UmlModelElement> needed = wcArtifact.getUtilized().stream()
                .map(Manifestation::getUtilizedElement)
                .filter(u -> !Objects.equals(u, ramc))
                .collect(Collectors.toList());

        try (ITransaction tr = this.modelingSession
                .createTransaction(String.format("Update %s RAMC from %s workflow component", ramc, wcArtifact))) { //$NON-NLS-1$

            // Keeps the RAMC name equal to the component artifact's current name.
            ramc.setName(wcArtifact.getName());

            for (UmlModelElement neededEl : needed) {
                if (!present.contains(neededEl)) {
                    Manifestation ramcManif = factory.createManifestation();
                    ramcManif.setOwner(ramc);
                    ramcManif.setUtilizedElement(neededEl);
                }
            }

            // Example: a component with one workflow whose version tag is "2.1", packaged with an
            // unedited version, takes version "2.1". A component with two workflows keeps its own
            // version.
            if (this.syncComponentVersion && needed.size() == 1) {
                String wdVersion = needed.get(0).getTagValue("Workflow", "Workflow.definition", "workflow.definition.version"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                if (wdVersion != null) {
                    this.component.setComponentVersion(wdVersion);
                }
            }
            // Written after the possible sync so the RAMC tag and the component version agree.
            ramc.putTagValue(MODELER_MODULE, STEREOTYPE_RAMC, TAG_RAMC_VERSION, component.getComponentVersion());
            tr.commit();
        }
    }

    private void addDiagrams(IProgressMonitor monitor, WorkflowComponentData data, Path diagramsDir,
            ZipOutputStream zipOut) throws IOException {
        // Each workflow's diagram is looked up as uuid.png in the temp folder filled by
        // WorkflowDataFactory.create.
        for (WorkflowData workflowData : data.getWorkflows()) {
            String fileName = workflowData.getUuid() + ".png"; //$NON-NLS-1$
            Path diagramFile = diagramsDir.resolve(fileName);

            // The entry is opened before the copy, so a missing image leaves an empty entry and a
            // logged warning, not a failure.
            zipOut.putNextEntry(new ZipEntry(fileName));
            try {
                Files.copy(diagramFile, zipOut);
            } catch (FileNotFoundException | NoSuchFileException e) {
                module.getModuleContext().getLogService()
                        .warning(String.format("No diagram for '%s' {%s}: %s", workflowData.getName(),
                                workflowData.getUuid(), e.toString())); //$NON-NLS-1$
            }
            zipOut.closeEntry();
        }
    }

    private void packageRamc(IProgressMonitor monitor, Artifact ramcArtifact, Path ramcArchive) {
        IModelioServices modelioServices = module.getModuleContext().getModelioServices();
        // Every peer module known to the module service is passed to the model component
        // packaging.
        Set<IPeerModule> peerModules = new HashSet<>(modelioServices.getModuleService().getAllPeerModules());
        modelioServices.getModelComponentService()
                .packageModelComponent(ramcArtifact, peerModules, ramcArchive.toFile(), monitor);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public WorkflowComponentArchiver setAddRamc(boolean addRamc) {
        this.addRamc = addRamc;
        return this;
    }

    public WorkflowComponentArchiver setSyncComponentVersion(boolean syncComponentVersion) {
        this.syncComponentVersion = syncComponentVersion;
        return this;
    }

    /**
     * Wraps an output stream so that close does nothing and the underlying stream stays open.
     */
    private static class NoCloseOutputStream extends FilterOutputStream {
        public NoCloseOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void close() throws IOException {
            // DO NOT CLOSE OUT
        }
    }
}
