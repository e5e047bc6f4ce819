package com.ralvodex.module.cxxdesigner.impl.file;

import com.ralvodex.module.cxxdesigner.api.CxxDesignerParameters.SynchronizationMode;
import com.ralvodex.module.cxxdesigner.engine.impl.CxxFileManager;
import com.ralvodex.module.cxxdesigner.engine.impl.EditorFileManager;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Class that handle file updates when an element is renamed or deleted.
 * <p>
 * With {@link #onUpdate(NameSpace, SynchronizationMode)} and {@link #onDelete(NameSpace, SynchronizationMode)} the caller can notify the updater
 * that the files generated for a given element are no longer the current ones. The updater will then apply a policy among three : <br/>
 * -keep the file; <br/>
 * -delete the file; <br/>
 * -back up the file by renaming it with a ".deleted" suffix.
 * <p>
 * The policy is given as a parameter.
 */
public class CxxFileUpdater {

    
    /**
     * On update, handle to delete the old file 
     * 
     * @param element
     *            the updated element
     * @param syncMode
     *            the action to do on the old file
     * @throws IOException if an IO error occurred
     */
    public void onUpdate(final NameSpace element, final SynchronizationMode syncMode) throws IOException {
        // Keep mode leaves every file untouched, so the generator lookup is skipped entirely.
        if (syncMode != SynchronizationMode.Keep) {

            final ModelElement fileGenerator = EditorFileManager.getFileGenerator(CxxDesignerModule.getInstance(), element);
            // An element with no file generator has no generated files to clean up.
            if (fileGenerator != null) {
                // Get the earliest filename result from the cache
                
                
                // body in implementation
                final File oldBodyFile = CxxFileManager.getBodyFilenameCache(element);
    
                if (oldBodyFile != null) {
                    final String actualBodyFile = EditorFileManager.getBodyFileToEdit(CxxDesignerModule.getInstance(), fileGenerator);
                    if (actualBodyFile != null) {
                        final Path actualFilePath = Paths.get(actualBodyFile);
                        final Path oldFilePath = oldBodyFile.toPath();
                        // The cached file is handled only when it still exists and is not the file
                        // now in use. Path.equals compares the paths as written, not the files
                        // they resolve to.
                        if (Files.exists(oldFilePath) && !actualFilePath.equals(oldFilePath)) {
                            // Modes other than Delete and Backup do nothing to the file.
                            if (syncMode == SynchronizationMode.Delete) {
                                this.deleteFile(oldFilePath);
                            } else if (syncMode == SynchronizationMode.Backup) {
                                this.backupFile(oldFilePath);
                            }
                        }
                    }
                }
    
                // body in interface
                final File oldHeaderFile = CxxFileManager.getHeaderFilenameCache(element);
                // Same rule as for the body file, applied to the header file.
                if (oldHeaderFile != null) {
                    final String actualHeaderFile = EditorFileManager.getHeaderFileToEdit(CxxDesignerModule.getInstance(), fileGenerator);
                    if (actualHeaderFile != null) {
                        final Path actualFilePath = Paths.get(actualHeaderFile);
                        final Path oldFilePath = oldHeaderFile.toPath();
                        if (Files.exists(oldFilePath) && !actualFilePath.equals(oldFilePath)) {
                            if (syncMode == SynchronizationMode.Delete) {
                                this.deleteFile(oldFilePath);
                            } else if (syncMode == SynchronizationMode.Backup) {
                                this.backupFile(oldFilePath);
                            }
                        }
                    }
                }

            }
        }
    }

    
    /**
     * On delete, handle to delete the file associated.
     * Allows backup.
     * 
     * @param element
     *            the deleted element
     * @param syncMode
     *            the action to do on the old file           
     * @throws IOException if an IO error occurred
     */
    public void onDelete(final NameSpace element, final SynchronizationMode syncMode) throws IOException {
        if (syncMode != SynchronizationMode.Keep) {

            final ModelElement fileGenerator = EditorFileManager.getFileGenerator(CxxDesignerModule.getInstance(), element);
            if (fileGenerator != null) {

                // Get the earliest filename result from the cache
                
                
                // body in implementation
                final File oldBodyFile = CxxFileManager.getBodyFilenameCache(element);
                if (oldBodyFile != null) {
                    final Path oldFilePath = oldBodyFile.toPath();
                    // On delete there is no current file to compare with, so any cached file that
                    // still exists is deleted or backed up.
                    if (Files.exists(oldFilePath)) {
                        if (syncMode == SynchronizationMode.Delete) {
                            this.deleteFile(oldFilePath);
                        } else if (syncMode == SynchronizationMode.Backup) {
                            this.backupFile(oldFilePath);
                        }
                    }
                }
    
    
                // body in interface
                final File oldHeaderFile = CxxFileManager.getHeaderFilenameCache(element);
                if (oldHeaderFile != null) {
                    final Path oldFilePath = oldHeaderFile.toPath();
                    if (Files.exists(oldFilePath)) {
                        if (syncMode == SynchronizationMode.Delete) {
                            this.deleteFile(oldFilePath);
                        } else if (syncMode == SynchronizationMode.Backup) {
                            this.backupFile(oldFilePath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the current module file synchronization mode.
     * @return synchronization mode
     */
    public SynchronizationMode getSyncMode() {
        // valueOf needs the parameter to hold the exact name of a constant. Any other value throws
        // IllegalArgumentException, and a null value throws NullPointerException.
        return SynchronizationMode.valueOf(CxxDesignerModule.getInstance().getModuleContext().getConfiguration().getParameterValue("SynchronizeFiles"));
    }
    
    /**
     * Renames instead of deleting. For example, foo.cpp becomes foo.cpp.deleted, or
     * foo.cpp.deleted1, foo.cpp.deleted2 and so on when earlier backups already exist. Older
     * backups are never overwritten.
     */
    private void backupFile(final Path path) throws IOException {
        
        // The path must have a parent directory, because getParent returns null for a bare file
        // name.
        Path parent = path.getParent();
        // Add deleted to file name
        Path target = parent.resolve(path.getFileName()+".deleted");
        int cpt=1;
        while (Files.exists(target)) {
            target = parent.resolve(path.getFileName()+".deleted"+Integer.toString(cpt));
            cpt++;
        }
        
        
        // The loop leaves target free, so REPLACE_EXISTING only matters if a file appears there
        // between the check and the move.
        Files.move(path,target,StandardCopyOption.REPLACE_EXISTING );
    }

    
    private void deleteFile(final Path path) throws IOException {
        // Works on a plain file (only visitFile runs) as well as on a directory, whose content is
        // removed bottom-up before the directory itself.
        Files.walkFileTree(path, new FileVisitor<Path>() {
            
            @Override
            public FileVisitResult visitFileFailed(final Path file, final IOException exc) throws IOException {
                // An entry that cannot be visited is skipped and left in place instead of aborting
                // the walk.
                return FileVisitResult.CONTINUE;
            }
            
            @Override
            public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }
            
            @Override
            public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
                return FileVisitResult.CONTINUE;
            }
            
            @Override
            public FileVisitResult postVisitDirectory(final Path dir, final IOException exc) throws IOException {
                // Runs after all entries of the directory have been visited, so the directory is
                // empty by then unless a visit failed.
                Files.delete(dir);
                return FileVisitResult.CONTINUE;
            }
        });
    }



}
