package com.ralvodex.module.cxxdesigner.api;

/**
 * Module CxxDesigner parameters.
 * <p>
 * <ul>
 * <li>ExportBodyFiles : <b>Modelio 2.x param !</b> Export Class body files (should be deprecated, as SL should always try to export that files)</li>
 * <li>ExportHeaderFiles : <b>Modelio 2.x param !</b> Export Class header files (should be deprecated, as SL should always try to export that files)</li>
 * <li>ActLogLevel : ModelioLog level on act interpretor</li>
 * <li>UseExternalEdition : Distant code editor usage</li>
 * <li>UseDescriptionAsDoxygen : Use model element description main body for doc generation</li>
 * </ul>
 */
public interface CxxDesignerParameters {

    /**
     * Log level on act interpretor
     */
    String ACTLOGLEVEL = "ActLogLevel";

    /**
     * Whether to automatically reload ACT files.
     */
    String AUTORELOADACT = "AutoReloadACT";

    /**
     * Workspace file to use
     */
    String CXXWORKSPACE = "CxxWorkspace";

    /**
     * Cygwin directory
     */
    String CYGWINDIR = "cygwindir";

    /**
     * Whether to export body files
     */
    String EXPORTBODYFILES = "ExportBodyFiles";

    /**
     * Whether to export header files
     */
    String EXPORTHEADERFILES = "ExportHeaderFiles";

    /**
     * Whether to generate the Coplien form
     */
    String GENERATECOPLIENFORM = "GenerateCoplienForm";

    /**
     * Guessing strategy, see {@link GuessingStrategy}
     */
    String GUESSINGSTRATEGYPARAMETER = "GuessingStrategyParameter";

    /**
     * Linux compiler
     */
    String LINUXCOMPILER = "LinuxCompiler";

    /**
     * Linux library
     */
    String LINUXLIB = "LinuxLib";

    /**
     * Linux linker
     */
    String LINUXLINKER = "LinuxLinker";

    /**
     * Windows compiler
     */
    String WINDOWSCOMPILER = "WindowsCompiler";

    /**
     * Windows library
     */
    String WINDOWSLIB = "WindowsLib";

    /**
     * Windows linker
     */
    String WINDOWSLINKER = "WindowsLinker";

    /**
     * Related to OCONF feature for UML2.1 Profiles, conf directory definition.
     */
    String OCONF = "OCONF";

    /**
     * UML2.1 Profiles : Profile session used (release mode)
     */
    String RELEASEMODE = "ReleaseMode";

    // *********************************** STANDARD UTILITY **************************************************
    /**
     * Standard utility : standard used for the copyright computing function.
     */
    String PARDEFAULTCOPYRIGHT = "ParDefaultCopyright";

    // *********************************** STANDARD UTILITY **************************************************
    /**
     * Cxx-PatternDependency automatic generation management
     */
    String RETRIEVEDEFAULTBEHAVIOUR = "RetrieveDefaultBehaviour";

    /**
     * Default body file extension
     */
    String PARCXXDEFAULTBODYEXT = "ParCxxDefaultBodyExt";

    /**
     * Default header file extension
     */
    String PARCXXDEFAULTHEADEREXT = "ParCxxDefaultHeaderExt";

    /**
     * Default platform
     */
    String PARCXXDEFAULTPLATFORM = "ParCxxDefaultPlatform";

    /**
     * Default type library
     */
    String PARCXXDEFAULTTYPELIBRARY = "ParCxxDefaultTypeLibrary";

    /**
     * Default documentation output path
     */
    String PARDEFAULTDOCOUTPUTPATH = "ParDefaultDocOutputPath";

    /**
     * Documentation default parameters
     */
    String PARDEFDOXYGENPARAMS = "ParDefDoxygenParams";

    /**
     * Doxygen's executable default path
     */
    String PARDOXYGENEXECUTABLE = "ParDoxygenExecutable";

    /**
     * Use model element description main body for doc generation
     */
    String USEDESCRIPTIONASDOXYGEN = "UseDescriptionAsDoxygen";

    /**
     * Distant code editor usage
     */
    String USEEXTERNALEDITION = "UseExternalEdition";

    /**
     * Code generation variant in use
     */
    String USEDVARIANT = "UsedVariant";

    /**
     * Whether to export generated accessors
     */
    String GENERATEACCESSORS = "GenerateAccessors";

    /**
     * Whether to indent generated code
     */
    String INDENTCODE = "IndentCode";

    /**
     * Whether to generate const on in parameters
     */
    String INPARAMETERCONSTGENERATION = "InParameterConstGeneration";

    /**
     * How are read only directory managed
     */
    String READONLYBEHAVIOUR = "ReadOnlyBehaviour";

    /**
     * How are deleted model elements code corresponding files processed at import time
     */
    String SYNCHRONIZEFILES = "SynchronizeFiles";

    /**
     * Generate only if something changed in the model (else, just touch)
     */
    String GENERATEONUPDATE = "GenerateOnUpdate";

    /**
     * Make imported/updated file locked (added to DB and locks acquired)
     */
    String LOCKGENERATEDFILES = "LockGeneratedFiles";

    /**
     * Do no generate code in read/only folders
     */
    String READONLYELEMENTNOTGENERATED = "ReadOnlyElementNotGenerated";
    /**
     * Values of the GUESSINGSTRATEGYPARAMETER parameter. Stored strings are matched against these
     * constant names, so renaming a constant stops old values from parsing.
     */
    enum GuessingStrategy {
        Guessing_on_generation,
        Guessing_on_demand;

        /**
         * Exact, case-sensitive comparison with each constant name; any other string falls back to
         * Guessing_on_generation, and a null name throws NullPointerException.
         */
        public static GuessingStrategy fromString(String name) {
        	if (name.contentEquals(GuessingStrategy.Guessing_on_generation.toString()))
        		return GuessingStrategy.Guessing_on_generation;
        	else if (name.contentEquals(GuessingStrategy.Guessing_on_demand.toString()))
        		return GuessingStrategy.Guessing_on_demand;
        	else
        		return GuessingStrategy.Guessing_on_generation;
        }
    }
    /**
     * Stored strings are matched against these names by fromString, so renaming a constant changes
     * what parses.
     */
    enum ReadOnlyBehaviour {
        Backup,
        Ignore,
        Cancel,
        Overwrite;
        
        /**
         * The default label shares the Backup case, so unknown or differently cased strings yield
         * Backup, and a null name makes the switch throw NullPointerException. A constant added to
         * the enum needs its own case here, or it parses as Backup.
         */
        public static ReadOnlyBehaviour fromString(String name) {
            switch (name) {
            case "Ignore": return ReadOnlyBehaviour.Ignore;
            case "Cancel": return ReadOnlyBehaviour.Cancel;
            case "Overwrite": return ReadOnlyBehaviour.Overwrite;
            default:
            case "Backup": return ReadOnlyBehaviour.Backup;
            }
        }
    }
    enum RetrieveMode {
        Ask,
        Retrieve,
        Keep;

        /**
         * Only an exact, case-sensitive "Retrieve" or "Keep" selects those modes; every other
         * string yields Ask, and null throws NullPointerException.
         */
        public static RetrieveMode fromString(String name) {
        	if (name.contentEquals(Retrieve.toString()))
        		return Retrieve;
        	else if (name.contentEquals(Keep.toString()))
        		return Keep;
        	else
        		return Ask;
        }
    }
    enum SynchronizationMode {
        Keep,
        Delete,
        Backup;

        /**
         * As in ReadOnlyBehaviour, default falls through to Backup: unknown strings yield Backup
         * and a null name throws NullPointerException. New constants need their own case.
         */
        public static SynchronizationMode fromString(String name) {
            switch (name) {
            case "Keep": return SynchronizationMode.Keep;
            case "Delete": return SynchronizationMode.Delete;
            default:
            case "Backup": return SynchronizationMode.Backup;
            }
        }
    }
    /**
     * Constant names are lowercase, so stored values must be exactly "debug" or "release" to
     * match.
     */
    enum CompilationType {
        debug,
        release;

		public static CompilationType fromString(String name) {
			// Anything else, including "Debug" or "Release", yields debug; a null name throws
			// NullPointerException.
			if (name.contentEquals(CompilationType.debug.toString()))
				return CompilationType.debug;
			else if (name.contentEquals(CompilationType.release.toString()))
				return CompilationType.release;
			else
				return CompilationType.debug;
		}
    }
}
