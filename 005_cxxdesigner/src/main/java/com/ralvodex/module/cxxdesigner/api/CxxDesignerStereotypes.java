package com.ralvodex.module.cxxdesigner.api;

/**
 * Stereotype names used by the module. Interface fields are implicitly public static final, and
 * these String fields are compile-time constants, so their values are copied into every class that
 * uses them; changing a value means recompiling those classes as well. A constant's name does not
 * tell its value: some values keep dots ("Cxx.Friend"), others do not ("CxxClass"), and
 * TEMPLATEPARAMETER is "templateParameter" with a lowercase first letter, so check the string
 * itself before reusing one. Several deprecated pairs share one value: CplusplusCASTOPERATOR and
 * C__CASTOPERATOR are both "C++CastOperator", so code comparing against one also matches the
 * other. CXX_CLI_ATTRIBUTE holds the same string as the note type CXX_CLI_CLASS_CXX_CLI_ATTRIBUTE
 * in CxxDesignerNoteTypes; the string alone does not tell a stereotype from a note type, so
 * callers must keep track of which kind they look up.
 */
public interface CxxDesignerStereotypes {
    // ****************************** Modelio modelling **********************************************
    // -> stereotypes, tag types. Bindable to Modelio Model
    // ***********************************************************************************************

    /**
     * On-Legacy file(s)
     */
    String CXX_EXTERNAL = "Cxx.External";

    /**
     * External files
     */
    String CXX_FILES_EXTERN = "Cxx.Files.Extern";

    /**
     * FileGroup - group external files for add_files process
     */
    String CXX_FILEGROUP = "Cxx.FileGroup";

    /**
     * Friend
     */
    String CXX_FRIEND = "Cxx.Friend";

    /**
     * Throws
     */
    String CXX_THROWS = "Cxx.Throws";

    /**
     * Operator
     */
    String CXX_OPERATOR = "Cxx.Operator";

    /**
     * CastOperator
     */
    String CXX_CASTOPERATOR = "Cxx.CastOperator";

    /**
     * Pattern dependency
     */
    String CXX_PATTERNDEPENDENCY = "Cxx.PatternDependency";

    /**
     * The TemplateParamter Stereotype
     */
    String CXX_CLI_TEMPLATEPARAMETER = "Cxx.CLI.TemplateParameter";

    /**
     * Code generation active project
     */
    String CXXACTIVEPROJECT = "CxxActiveProject";

    /**
     * Code generation project
     */
    String CXXPROJECT = "CxxProject";

    /**
     * The CxxAccessor extended model element Stereotype
     */
    String CXX_ACCESSOR = "Cxx.Accessor";
    /**
     * The Attribute extended model element Stereotype
     */
    String CXX_CLI_ATTRIBUTE = "Cxx.CLI.Attribute";
    
    
    // -----------------------------------------------------------------------------------
    // ---- Stereotypes used to generate code from class diagrams
    // -----------------------------------------------------------------------------------
    // ----
    // ---- DataType and class use the same stereotypes.
    // ---- Package elements have namespace prefixes
    // ---- Activity elements are NOT used as behavior containers but as control nodes code result.
    // ---- Class diagram elements are mainly used :
    // ---- 1) to set semantic modifiers with their own attributes like code parts
    // ---- 2) to set code generation option (and make the code generator the less intrusive)
    // ---- 3) to set specialized visual behaviour (for example, a specific notation for
    // ---- DataType kinds to make them more reusable)
    // ----
    // -----------------------------------------------------------------------------------

    /**
     * The CxxSpecialization extended model element Stereotype.
     */
    String CXX_SPECIALIZATION = "Cxx.Specialization";

    /**
     * The Code Generation Artifact extended model element Stereotype.
     */
    String CXXCODEGENERATION = "CxxCodeGeneration";

    /**
     * The Compilation Artifact extended model element Stereotype.
     */
    String CXXCOMPILATION = "CxxCompilation";

    /**
     * Deprecated - Package diagram element used for Doxygen generation.
     */
    String CXXDOCGENERATION = "CxxDocGeneration";

    /**
     * The Cxx Package extended model element Stereotype used for Package View.
     */
    String CXXPACKAGE = "CxxPackage";

    /**
     * The Cxx Interface extended model element Stereotype.
     */
    String CXXINTERFACE = "CxxInterface";

    /**
     * The Cxx DataType extended model element Stereotype.
     */
    String CXXDATATYPE = "CxxDataType";

    /**
     * The Cxx Class extended model element Stereotype.
     */
    String CXXCLASS = "CxxClass";

    /**
     * The Cxx Enumeration extended model element Stereotype.
     */
    String CXXENUMERATION = "CxxEnumeration";

    /**
     * The CLI Class extended model element Stereotype
     */
    String CXX_CLI_CLASS = "Cxx.CLI.Class";

    /**
     * The CLI DataType extended model element Stereotype
     */
    String CXX_CLI_DATATYPE = "Cxx.CLI.DataType";

    /**
     * The CLI Interface extended model element Stereotype
     */
    String CXX_CLI_INTERFACE = "Cxx.CLI.Interface";

    /**
     * The CLI Package extended model element Stereotype
     */
    String CXX_CLI_PACKAGE = "Cxx.CLI.Package";

    /**
     * The CLI Indexer extended model element Stereotype
     */
    String CXX_CLI_INDEXER = "Cxx.CLI.Indexer";

    /**
     * The CLI DelegateContainer extended model element Stereotype
     */
    String CXX_CLI_DELEGATECONTAINER = "Cxx.CLI.DelegateContainer";

    /**
     * The CLI Delegate extended model element Stereotype
     */
    String CXX_CLI_DELEGATE = "Cxx.CLI.Delegate";

    /**
     * The CLI AttributeProperty extended model element Stereotype
     */
    String CXX_CLI_ATTRIBUTEPROPERTY = "Cxx.CLI.AttributeProperty";

    /**
     * The Association end Property extended model element Stereotype
     */
    String CXX_CLI_ASSOCIATIONENDPROPERTY = "Cxx.CLI.AssociationEndProperty";

    /**
     * The CLI Enumeration extended model element Stereotype
     */
    String CXX_CLI_ENUMERATION = "Cxx.CLI.Enumeration";

    /**
     * The CLI Event extended model element Stereotype
     */
    String CXX_CLI_EVENT = "Cxx.CLI.Event";

    /**
     * The CLI StaticConstructor extended model element Stereotype
     */
    String CXX_CLI_STATICCONSTRUCTOR = "Cxx.CLI.StaticConstructor";

    /**
     * The CastOperator extended operation Stereotype
     */
    @Deprecated
    String CplusplusCASTOPERATOR = "C++CastOperator";

    /**
     * @deprecated use {@link #CplusplusCASTOPERATOR}
     */
    @Deprecated
    String C__CASTOPERATOR = "C++CastOperator";

    /**
     * The Invariant extended constraint Stereotype.
     */
    @Deprecated
    String CplusplusINVARIANT = "C++Invariant";

    /**
     * @deprecated use {@link #CplusplusINVARIANT}
     */
    @Deprecated
    String C__INVARIANT = "C++Invariant";

    /**
     * The PostCondition extended constraint Stereotype.
     */
    @Deprecated
    String CplusplusPOSTCONDITION = "C++PostCondition";

    /**
     * @deprecated use {@link #CplusplusPOSTCONDITION}
     */
    @Deprecated
    String C__POSTCONDITION = "C++PostCondition";

    /**
     * The PreCondition extended constraint Stereotype
     */
    @Deprecated
    String CplusplusPRECONDITION = "C++PreCondition";

    /**
     * @deprecated use {@link #CplusplusPRECONDITION}
     */
    @Deprecated
    String C__PRECONDITION = "C++PreCondition";

    /**
     * TemplateParameter
     */
    @Deprecated
    String TEMPLATEPARAMETER = "templateParameter";
}
