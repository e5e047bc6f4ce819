/*
 * Generated Java sources are first written to temporary files and then moved to their real paths
 * in a single model transaction. Callers register each code unit with add(), write into the
 * returned temporary path, and finally call commit() to move every file, or rollback()/close() to
 * discard them. The map from code unit to temporary file is the shared state: commit() walks it
 * and always empties it, and rollback() empties it and deletes the whole temporary directory.
 * Before a file is moved, edits found on a read-only element's file are either backed up or just
 * reported.
 */
package com.ralvodex.module.javaarchitect.generation.codeunits;

import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.LocalPropertyTable;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Manage the generation and saving of java files.
 * <h2>Methods</h2>
 * <ul>
 * <li> Add/Remove code units to manage their temporary generated files </li>
 * <li> Commit , temporary files are moved to their real location. </li>
 * <li> Rollback , forget all code units and delete the temporary files. </li>
 * </ul>
 */
public class FileManager implements AutoCloseable {
    /**
     * When true, commit() marks the file of each non-modifiable element read-only after moving it.
     */
    private boolean isLockGeneratedFilesOn;

    private static final String CATEGORY = "File manager";

    /**
     * The association between code units and their temporary files. These files will be moved to the code unit file
     * path (see <a href="#readOnlyBehavior">read only behavior</a>) by the commit() method.
     */
    private final Map<ICodeUnit, Path> temporaryFiles;

    /**
     * The temporary directory where generated files are stored.
     */
    private final Path tmpDirectory;

    /**
     * Where to report errors and warnings.
     */
    private final Report report;

    /**
     * The method to call in {@link #commit(IModelioProgress)} when an element is not modifiable but its file will be modified.
     */
    private Consumer<ICodeUnit> readOnlyBehavior;

    /**
     * Creates a fresh temporary directory, so the project space must be reachable and writable or
     * construction fails with an IOException.
     */
    public FileManager(final ICodeGeneratorConfig config, final Report report) throws IOException {
        this.report = report;
        this.temporaryFiles = new HashMap<>();

        // createDirectories does nothing when the root already exists, so repeated managers share
        // this root.
        Path tmpRoot = config.getProjectSpacePath().resolve(".runtime/.tmp"); //$NON-NLS-1$
        Files.createDirectories(tmpRoot);
        // Each manager gets its own uniquely named subdirectory, so rollback() of one manager
        // never deletes another manager's files.
        this.tmpDirectory = Files.createTempDirectory(tmpRoot, "JavaArchitect"); //$NON-NLS-1$

        // The behaviour is chosen once, here: with backup on, edited files of read-only elements
        // are renamed to ".mine" before being replaced; otherwise a warning is all they get.
        this.readOnlyBehavior = config.isBackupDirtyReadOnlyElementsOn() ? this::backup : this::overwrite;
        this.isLockGeneratedFilesOn = config.isLockGeneratedFilesOn();
    }

    /**
     * Add a code unit to the managed code units.
     *
     * @param codeUnit the code unit to add
     * @return the temporary file associated to the code unit
     */
    public Path add(final ICodeUnit codeUnit) throws IOException {
        // Repeated calls with an equal code unit return the same temporary file, so a unit is
        // generated into one file only; equality is the code unit's own equals/hashCode.
        if (!temporaryFiles.containsKey(codeUnit)) {
            Path tmpFile = Files.createTempFile(tmpDirectory, "", ".java"); //$NON-NLS-1$ //$NON-NLS-2$
            this.temporaryFiles.put(codeUnit, tmpFile);
        }
        return this.temporaryFiles.get(codeUnit);
    }

    /**
     * Forgets the unit and deletes its temporary file; a unit that was never added is ignored.
     */
    public void remove(final ICodeUnit codeUnit) throws IOException {
        Path tmpFile = temporaryFiles.remove(codeUnit);
        if (tmpFile != null && Files.exists(tmpFile)) {
            FileUtils.delete(tmpFile);
        }
    }

    /**
     * Moves every temporary file to its code unit's path and records the generation time and path
     * on each primary element.
     */
    public void commit(final IModelioProgress monitor) throws IOException {
        IModelingSession session = JavaArchitectModule.getInstance().getModuleContext().getModelingSession();

        // The element properties written by updateElementCache change the model, so they happen
        // inside this transaction, which is committed only after every file has been moved; an
        // IOException leaves the loop before t.commit().
        try (ITransaction t = session.createTransaction("Commit files generation")) {// NOSONAR $NON-NLS-1$
            final int nbFiles = this.temporaryFiles.size();
            // Allots about 5% more ticks than files, e.g. 20 files give ceil(21.0) = 21 ticks, of
            // which one per file is worked.
            final SubProgress mon = SubProgress.convert(monitor, (int) Math.ceil(nbFiles * 1.05));
            int i = 0;

            for (Map.Entry<ICodeUnit, Path> entry : this.temporaryFiles.entrySet()) {
                final ICodeUnit codeUnit = entry.getKey();
                final Path tmpFile = entry.getValue();
                i++;

                // Refreshes the label only on files 1, 14, 27 and so on, to limit UI updates on
                // large generations.
                if ((i % 13) == 1) {
                    mon.subTask(Messages.getString("generation.progress.saving", i, nbFiles)); //$NON-NLS-1$
                }

                // Dirty read only element
                ModelElement element = codeUnit.getPrimaryElement();
                // Must run before moveFile below, because backup renames the edited file, e.g.
                // Foo.java to Foo.java.mine, before the generated one replaces it.
                if (!element.isModifiable() && codeUnit.isFileModified()) {
                    this.readOnlyBehavior.accept(codeUnit);
                }

                try {
                    // Check if directories can be created
                    final Path realPath = codeUnit.getFilePath();
                    // Creates any missing package directories; a failure here is reported below as
                    // a save error.
                    Files.createDirectories(realPath.getParent());

                    final File realFile = realPath.toFile();

                    // Only a file that exists, is not writable and cannot be made writable draws a
                    // warning; the move is still attempted, and if it fails it ends in the catch
                    // block.
                    if (
                        realFile.exists() && // File exist
                                !realFile.canWrite() && // Not write allowed
                                !realFile.setWritable(true)) { // Try to set writable, no modification allowed
                        this.report.addWarning(
                                "F3006",
                                CATEGORY,
                                Messages.getString("F3006", realFile),
                                new MObject[] { element });
                    }

                    this.moveFile(tmpFile, realPath);
                    // Locking applies only to elements that are not modifiable; a failed
                    // setReadOnly is a warning, not an error.
                    if (this.isLockGeneratedFilesOn && !element.isModifiable() && !realFile.setReadOnly()) {
                        this.report.addWarning(
                                "F3005",
                                CATEGORY,
                                Messages.getString("F3005", realFile),
                                new MObject[] { element });
                    }
                    // Runs after the move so the stored time is the real file's own last-modified
                    // time; JavaCodeUnit.isFileModified compares against it to detect later hand
                    // edits.
                    this.updateElementCache(session, element, realPath);
                } catch (IOException e) {
                    this.report.addError(
                            "F3002",
                            CATEGORY,
                            Messages.getString("F3002", codeUnit.getFilePath(), FileUtils.getLocalizedMessage(e)),
                            new MObject[] { element });
                    // The error is reported and the exception rethrown, which stops the loop, so
                    // later files stay in the temporary directory until rollback() deletes it.
                    throw e;
                }
                mon.worked(1);
            }
            t.commit();
        } finally {
            // Runs on success and failure alike, so a second commit() never moves the same files
            // again.
            this.temporaryFiles.clear();
        }

    }

    /**
     * Safe to call after commit(): the map is already empty and only the leftover directory and
     * any unmoved temporary files are removed.
     */
    public void rollback() {
        // Forget all files
        this.temporaryFiles.clear();

        // Delete temporary files
        if (this.tmpDirectory != null && Files.exists(tmpDirectory)) {
            try {
                // Deletion problems are only warnings, so rollback() and close() never throw.
                FileUtils.delete(this.tmpDirectory);
            } catch (IOException e) {
                this.report.addWarning(
                        "F3000",
                        CATEGORY,
                        Messages.getString("F3000", this.tmpDirectory.toString(), FileUtils.getLocalizedMessage(e)), new MObject[0]);
            }
        }
    }

    /**
     * Creates the local property table when the element has none; any runtime failure becomes a
     * warning, so one element's property problem does not abort the commit.
     */
    private void setLocalProperty(final IModelingSession session, final ModelElement element, final String propertyName, final String value) {
        try {
            LocalPropertyTable localProperties = element.getLocalProperties();
            if (localProperties == null) {
                localProperties = session.getModel().createLocalPropertyTable();
                element.setLocalProperties(localProperties);
            }
            localProperties.setProperty(propertyName, value);
        } catch (RuntimeException e) {
            this.report.addWarning(
                    "F3001",
                    CATEGORY,
                    Messages.getString("F3001", e.getLocalizedMessage()),
                    new MObject[] { element });
        }
    }

    /**
     * Lets the manager be used in try-with-resources: leaving the block discards whatever was not
     * committed.
     */
    @Override
    public void close() {
        rollback();
    }

    /**
     * Stores the file's last-modified time in milliseconds as a decimal string, plus its path, as
     * the element's Java.LastGenerated and Java.FilePath properties.
     */
    private void updateElementCache(final IModelingSession session, final ModelElement element, final Path path) {
        long lastGenerated = path.toFile().lastModified();
        this.setLocalProperty(session, element, "Java.LastGenerated", Long.toString(lastGenerated));
        this.setLocalProperty(session, element, "Java.FilePath", path.toString());
    }

    /**
     * Keeps the user's edited file next to the real one with a ".mine" suffix, replacing any
     * earlier backup, and reports a tip; if the rename fails only a warning is added and the file
     * is overwritten later anyway.
     */
    private void backup(final ICodeUnit codeUnit) {
        ModelElement element = codeUnit.getPrimaryElement();
        final Path realPath = codeUnit.getFilePath();

        // Backup file name
        final Path backupPath = realPath.getParent().resolve(realPath.getFileName() + ".mine"); //$NON-NLS-1$

        try {
            // File backup
            this.moveFile(realPath, backupPath);

            this.report.addTip(
                    "F3003",
                    CATEGORY,
                    Messages.getString(
                            "F3003",
                            element.getName(),
                            realPath),
                    new MObject[] { element });
        } catch (IOException e) {
            this.report.addWarning(
                    "F3007",
                    CATEGORY,
                    Messages.getString(
                            "F3007",
                            element.getName(),
                            realPath,
                            backupPath,
                            FileUtils.getLocalizedMessage(e)),
                    new MObject[] { element });
        }
    }

    /**
     * Leaves the edited file in place to be replaced by the generated one, only warning that its
     * changes will be lost.
     */
    private void overwrite(final ICodeUnit codeUnit) {
        ModelElement element = codeUnit.getPrimaryElement();
        final Path realPath = codeUnit.getFilePath();
        this.report.addWarning(
                "F3004",
                CATEGORY,
                Messages.getString(
                        "F3004",
                        element.getName(),
                        realPath),
                new MObject[] { element });
    }

    /**
     * REPLACE_EXISTING lets a regenerated file, or a new backup, overwrite what is already at the
     * destination.
     */
    private void moveFile(final Path srcPath, final Path destPath) throws IOException {
        Files.move(srcPath, destPath, StandardCopyOption.REPLACE_EXISTING);
    }

}
