/*
 * Defines the string keys under which the module's configuration parameters are named, and three
 * nested enums that list fixed choices for compilation type, retrieve command and guessing
 * strategy. Nested enums in an interface are implicitly public and static, so they can be used
 * without an instance of anything.
 */
package com.ralvodex.module.cxxreverser.api;

/**
 * This interface provides the list of parameter identifiers.
 */
public interface ICxxReverserParameters {
    String ACCESSORFILTER = "AccessorFilter"; //$NON-NLS-1$
    String ACTLOGLEVEL = "ActLogLevel"; //$NON-NLS-1$
    String ACTPERSONALDIRECTORY = "ActPersonalDirectory"; //$NON-NLS-1$
    String BODYEXTENSION = "BodyExtension"; //$NON-NLS-1$
    String CXXWORKSPACE = "CxxWorkspace"; //$NON-NLS-1$
    /**
     * Unlike most keys this value is all lower case, and Java string equality is case-sensitive,
     * so a lookup by exact comparison must use this spelling.
     */
    String CYGWINDIR = "cygwindir"; //$NON-NLS-1$
    String DEFAULTINPUTFILEEXTENSION = "DefaultInputFileExtension"; //$NON-NLS-1$
    String EXPORTBODYFILES = "ExportBodyFiles"; //$NON-NLS-1$
    String EXPORTHEADERFILES = "ExportHeaderFiles"; //$NON-NLS-1$
    String EXTEDITORCOMMANDLINE = "ExtEditorCommandLine"; //$NON-NLS-1$
    String FINEREVERSEOFUSES = "FineReverseOfUses"; //$NON-NLS-1$
    String GENERATECOPLIENFORM = "generateCoplienForm"; //$NON-NLS-1$
    String GUESSINGSTRATEGYPARAMETER = "GuessingStrategyParameter"; //$NON-NLS-1$
    String LINUXCOMPILER = "LinuxCompiler"; //$NON-NLS-1$
    String LINUXLIB = "LinuxLib"; //$NON-NLS-1$
    String LINUXLINKER = "LinuxLinker"; //$NON-NLS-1$
    String OCONF = "OCONF"; //$NON-NLS-1$
    String PARCXXDEFAULTBODYEXT = "ParCxxDefaultBodyExt"; //$NON-NLS-1$
    String PARCXXDEFAULTHEADEREXT = "ParCxxDefaultHeaderExt"; //$NON-NLS-1$
    String PARCXXDEFAULTPLATFORM = "ParCxxDefaultPlatform"; //$NON-NLS-1$
    String PARCXXDEFAULTTYPELIBRARY = "ParCxxDefaultTypeLibrary"; //$NON-NLS-1$
    String PARDEFAULTDOCOUTPUTPATH = "ParDefaultDocOutputPath"; //$NON-NLS-1$
    String PARDEFDOXYGENPARAMS = "ParDefDoxygenParams"; //$NON-NLS-1$
    String PARDOCUMENTATIONBROWSER = "ParDocumentationBrowser"; //$NON-NLS-1$
    String PARDOXYGENEXECUTABLE = "ParDoxygenExecutable"; //$NON-NLS-1$
    String PARDOXYGENHYPERLINKFORMAT = "ParDoxygenHyperlinkFormat"; //$NON-NLS-1$
    String PARDOXYGENHYPERLINKFUNCTION = "ParDoxygenHyperlinkFunction"; //$NON-NLS-1$
    String PARDOXYGENHYPERLINKSEPARATOR = "ParDoxygenHyperlinkSeparator"; //$NON-NLS-1$
    String RETRIEVEDEFAULTBEHAVIOUR = "RetrieveDefaultBehaviour"; //$NON-NLS-1$
    String RETURNPARAMETERSASCOLLECTION = "returnParametersAsCollection"; //$NON-NLS-1$
    String USEDESCRIPTIONASDOXYGEN = "UseDescriptionAsDoxygen"; //$NON-NLS-1$
    String USEEXTERNALEDITION = "UseExternalEdition"; //$NON-NLS-1$
    String WINDOWSCOMPILER = "WindowsCompiler"; //$NON-NLS-1$
    String WINDOWSLIB = "WindowsLib"; //$NON-NLS-1$
    String WINDOWSLINKER = "WindowsLinker"; //$NON-NLS-1$


    /**
     * debug, release
     */
    public enum GrpMakefileGeneration_CompilationType {
        /**
         * Constant names are lower case, so name() yields "debug" or "release", and valueOf is
         * case-sensitive: valueOf("Debug") throws IllegalArgumentException.
         */
        debug, release
    }
    /**
     * Ask, Retrieve, Keep
     */
    public enum GrpCxxCodeGeneration_RetrieveCommand {
        /**
         * Declaration order fixes ordinal(): Ask is 0, Retrieve 1 and Keep 2, so reordering
         * changes ordinal values and compareTo results.
         */
        Ask, Retrieve, Keep
    }
    /**
     * Guessing_on_generation, Guessing_on_demand
     */
    public enum GrpCxxCodeGeneration_GuessingStrategy {
        /**
         * The underscores belong to the constant names, so valueOf("Guessing_on_demand") succeeds
         * while "Guessing on demand" throws IllegalArgumentException.
         */
        Guessing_on_generation, Guessing_on_demand
    }
}
