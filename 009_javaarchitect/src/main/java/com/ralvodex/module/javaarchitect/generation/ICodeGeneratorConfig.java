package com.ralvodex.module.javaarchitect.generation;

import com.ralvodex.module.javaarchitect.generation.codechunk.ICodeChunkGenerator;

import java.nio.charset.Charset;
import java.nio.file.Path;

public interface ICodeGeneratorConfig {

    /**
     * Tells whether the model shall be synchronized with the code tree on which generator runs.
     */
    boolean isRoundTripMode();

    /**
     * Tells whether generation runs in release mode.
     */
    boolean isReleaseMode();

    /**
     * @return the root directory to generate from.
     */
    Path getProjectSpacePath();

    /**
     * Each flag below is queried on its own. Nothing in this interface ties one flag to another.
     */
    boolean isModelDrivenMode();

    boolean isJavadocMarkerGenerationOn();

    boolean isUsedClassesFullNameGenerationOn();

    boolean isDefaultOperationReturnOn();

    boolean isFinalInParameterGenerationOn();

    String getDefaultCopyrightPath();
    
    /**
     * Tells whether generation backups dirty read only elements.
     * 
     * @return true if dirty read only elements must be backuped.
     */
    boolean isBackupDirtyReadOnlyElementsOn();
    
    /**
     * Tells whether generation produces a skip for dirty read only elements.
     * 
     * @return true if dirty read only elements must be skipped.
     */
    boolean isSkipDirtyReadOnlyElementsOn();

    /**
     * Tells whether generation is iterrupted if a dirty read only element is found.
     * 
     * @return true if dirty read only elements cancels generation.
     */
    boolean isCancelDirtyReadOnlyElementsOn();

    /**
     * Tells whether generation lock already generated files.
     * 
     * @return true if the already generated files must be locked.
     */
    boolean isLockGeneratedFilesOn();
    
    /**
     * Tells whether generation ignores read only elements.
     * 
     * @return true if read only elements must be ignored.
     */
    boolean isIgnoreReadOnlyElementsOn();

    /**
     * Character set used by generation.
     */
    Charset getCharset();
    
    /**
     * Register a code chunk generator API.
     *
     * @param <T>             the element type.
     * @param key             the key, or metaclass.
     * @param codeChunkWriter the code chunk writer.
     * @return the code chunk writer.
     */
    <T> ICodeChunkGenerator<T> registerCodeChunkGenerator(Class<? extends ICodeChunkGenerator<T>> key,
            ICodeChunkGenerator<T> codeChunkWriter);

    /**
     * @param key the code chunk writer key.
     * @return the code writer registered.
     */
    <T> ICodeChunkGenerator<T> getCodeChunkGenerator(Class<? extends ICodeChunkGenerator<T>> key);
}
