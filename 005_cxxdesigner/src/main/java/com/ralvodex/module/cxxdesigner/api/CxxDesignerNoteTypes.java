package com.ralvodex.module.cxxdesigner.api;

/**
 * Module CxxDesigner note types.
 */
public interface CxxDesignerNoteTypes {
    /**
     * The MKO note type.
     */
    String ARTIFACT_MKO = "MKO";

    /**
     * The Cxx.Body.Top note type.
     */
    String MODELELEMENT_CXX_BODY_TOP = "Cxx.Body.Top";

    /**
     * The Cxx.Body.Bottom note type.
     */
    String MODELELEMENT_CXX_BODY_BOTTOM = "Cxx.Body.Bottom";

    /**
     * The Cxx.Code note type.
     */
    String MODELELEMENT_CXX_CODE = "Cxx.Code";

    /**
     * The Cxx.Doc.Doxygen note type.
     */
    String MODELELEMENT_CXX_DOC_DOXYGEN = "Cxx.Doc.Doxygen";

    /**
     * The Cxx.Header.Top note type.
     */
    String MODELELEMENT_CXX_HEADER_TOP = "Cxx.Header.Top";

    /**
     * The Cxx.Header.Bottom note type.
     */
    String MODELELEMENT_CXX_HEADER_BOTTOM = "Cxx.Header.Bottom";

    /**
     * The Cxx.Use.Body note type.
     */
    String MODELELEMENT_CXX_USE_BODY = "Cxx.Use.Body";

    /**
     * The Cxx.Use.Header note type.
     */
    String MODELELEMENT_CXX_USE_HEADER = "Cxx.Use.Header";

    /**
     * The Cxx.Value note type.
     */
    String MODELELEMENT_CXX_VALUE = "Cxx.Value";

    /**
     * The Cxx.Header.NamespaceMember note type.
     */
    String PACKAGE_CXX_HEADER_NAMESPACEMEMBER = "Cxx.Header.NamespaceMember";

    /**
     * The Cxx.Body.NamespaceMember note type.
     */
    String PACKAGE_CXX_BODY_NAMESPACEMEMBER = "Cxx.Body.NamespaceMember";

    /**
     * The Class Cxx.Class.CopyConstructor.Code note type.
     */
    String CLASS_CXX_CLASS_COPYCONSTRUCTOR_CODE = "Cxx.Class.CopyConstructor.Code";

    /**
     * The Class Cxx.Class.Destructor.Code note type.
     */
    String CLASS_CXX_CLASS_DESTRUCTOR_CODE = "Cxx.Class.Destructor.Code";

    /**
     * The GeneralClass Cxx.Class.Member.Private note type.
     */
    String GENERALCLASS_CXX_CLASS_MEMBER_PRIVATE = "Cxx.Class.Member.Private";

    /**
     * The GeneralClass Cxx.Class.Member.Protected note type.
     */
    String GENERALCLASS_CXX_CLASS_MEMBER_PROTECTED = "Cxx.Class.Member.Protected";

    /**
     * The GeneralClass Cxx.Class.Member.Public note type.
     */
    String GENERALCLASS_CXX_CLASS_MEMBER_PUBLIC = "Cxx.Class.Member.Public";

    /**
     * The Operation Cxx.Operation.Constructor.Base note type.
     */
    String OPERATION_CXX_OPERATION_CONSTRUCTOR_BASE = "Cxx.Operation.Constructor.Base";

    /**
     * The Operation Cxx.Operation.Postcondition note type.
     */
    String OPERATION_CXX_OPERATION_POSTCONDITION = "Cxx.Operation.Postcondition";

    /**
     * The Operation Cxx.Operation.Precondition note type.
     */
    String OPERATION_CXX_OPERATION_PRECONDITION = "Cxx.Operation.Precondition";

    /**
     * The Operation Cxx.Operation.Returned note type.
     */
    String OPERATION_CXX_OPERATION_RETURNED = "Cxx.Operation.Returned";

    /**
     * The Operation Cxx.DefaultImplementation note type.
     */
    String OPERATION_CXX_DEFAULTIMPLEMENTATION = "Cxx.DefaultImplementation";

    /**
     * The CLI Cxx.CLI.Event.EventBlock note type.
     */
    String CXX_CLI_EVENT_CXX_CLI_EVENT_EVENTBLOCK = "Cxx.CLI.Event.EventBlock";

    /**
     * The CLI AssociationEndProperty Cxx.CLI.GetterCode note type.
     */
    String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_GETTERCODE = "Cxx.CLI.GetterCode";

    /**
     * The CLI AssociationEndProperty Cxx.CLI.SetterCode note type.
     */
    String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_SETTERCODE = "Cxx.CLI.SetterCode";

    /**
     * The CLI AttributeProperty Cxx.CLI.GetterCode note type.
     */
    String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_GETTERCODE = "Cxx.CLI.GetterCode";

    /**
     * The CLI AttributeProperty Cxx.CLI.SetterCode note type.
     */
    String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_SETTERCODE = "Cxx.CLI.SetterCode";

   /**
    * The CLI Cxx.CLI.Attribute note type.
    */
    String CXX_CLI_CLASS_CXX_CLI_ATTRIBUTE = "Cxx.CLI.Attribute";
    
    // =======================================
    // Constants for single profile component
    // =======================================
    /**
     * The CxxClass Cxx.Class.CopyConstructor.Code note type.
     */
    String CXXCLASS_CXX_CLASS_COPYCONSTRUCTOR_CODE = "Cxx.Class.CopyConstructor.Code";

    /**
     * The CxxClass Cxx.Class.Destructor.Code note type.
     */
    String CXXCLASS_CXX_CLASS_DESTRUCTOR_CODE = "Cxx.Class.Destructor.Code";

    /**
     * The CompilationArtifact MKO note type.
     */
    String CXXCOMPILATION_MKO = "MKO";

    /**
     * The CxxPackage Cxx.Body.NamespaceMember note type.
     */
    String CXXPACKAGE_CXX_BODY_NAMESPACEMEMBER = "Cxx.Body.NamespaceMember";

    /**
     * The CxxPackage Cxx.Header.NamespaceMember note type.
     */
    String CXXPACKAGE_CXX_HEADER_NAMESPACEMEMBER = "Cxx.Header.NamespaceMember";

    // =======================================
    // Constants for C++ properties => deprecated
    // =======================================
    /**
     * The AssociationEnd C++ note type.
     */
    @Deprecated
    String ASSOCIATIONEND_C__ = "C++";

    /**
     * The AssociationEnd C++AccessDecl note type.
     */
    @Deprecated
    String ASSOCIATIONEND_C__ACCESSDECL = "C++AccessDecl";

    /**
     * The AssociationEnd C++AccessDef note type.
     */
    @Deprecated
    String ASSOCIATIONEND_C__ACCESSDEF = "C++AccessDef";

    /**
     * The AssociationEnd C++Doxygen note type.
     */
    @Deprecated
    String ASSOCIATIONEND_C__DOXYGEN = "C++Doxygen";

    /**
     * The Attribute C++ note type.
     */
    @Deprecated
    String ATTRIBUTE_C__ = "C++";

    /**
     * The Attribute C++AccessDecl note type.
     */
    @Deprecated
    String ATTRIBUTE_C__ACCESSDECL = "C++AccessDecl";

    /**
     * The Attribute C++AccessDef note type.
     */
    @Deprecated
    String ATTRIBUTE_C__ACCESSDEF = "C++AccessDef";

    /**
     * The Attribute C++Doxygen note type.
     */
    @Deprecated
    String ATTRIBUTE_C__DOXYGEN = "C++Doxygen";

    /**
     * The Attribute C++TypeExpr note type.
     */
    @Deprecated
    String ATTRIBUTE_C__TYPEEXPR = "C++TypeExpr";

    /**
     * The Attribute C++Value note type.
     */
    @Deprecated
    String ATTRIBUTE_C__VALUE = "C++Value";

    /**
     * The Class C++ note type.
     */
    @Deprecated
    String CLASS_C__ = "C++";

    /**
     * The Class C++BodyHeader note type.
     */
    @Deprecated
    String CLASS_C__BODYHEADER = "C++BodyHeader";

    /**
     * The Class C++Doxygen note type.
     */
    @Deprecated
    String CLASS_C__DOXYGEN = "C++Doxygen";

    /**
     * The Class C++EmbeddedCode note type.
     */
    @Deprecated
    String CLASS_C__EMBEDDEDCODE = "C++EmbeddedCode";

    /**
     * The Class C++Inheritance note type.
     */
    @Deprecated
    String CLASS_C__INHERITANCE = "C++Inheritance";

    /**
     * The Class C++InterfaceHeader note type.
     */
    @Deprecated
    String CLASS_C__INTERFACEHEADER = "C++InterfaceHeader";

    /**
     * The Class C++PrivateMember note type.
     */
    @Deprecated
    String CLASS_C__PRIVATEMEMBER = "C++PrivateMember";

    /**
     * The Class C++ProtectedMember note type.
     */
    @Deprecated
    String CLASS_C__PROTECTEDMEMBER = "C++ProtectedMember";

    /**
     * The Class C++PublicMember note type.
     */
    @Deprecated
    String CLASS_C__PUBLICMEMBER = "C++PublicMember";

    /**
     * The Class MFCMessageMacro note type.
     */
    @Deprecated
    String CLASS_MFCMESSAGEMACRO = "MFCMessageMacro";

    /**
     * The Condition C++ note type.
     */
    @Deprecated
    String CONDITION_C__ = "C++";

    /**
     * The DataType C++ note type.
     */
    @Deprecated
    String DATATYPE_C__ = "C++";

    /**
     * The DataType C++EmbeddedCode note type.
     */
    @Deprecated
    String DATATYPE_C__EMBEDDEDCODE = "C++EmbeddedCode";

    /**
     * The Enumeration C++EmbeddedCode note type.
     */
    @Deprecated
    String ENUMERATION_C__EMBEDDEDCODE = "C++EmbeddedCode";

    /**
     * The Instance C++TypeExpr note type.
     */
    @Deprecated
    String INSTANCE_C__TYPEEXPR = "C++TypeExpr";

    /**
     * The Instance C++Value note type.
     */
    @Deprecated
    String INSTANCE_C__VALUE = "C++Value";

    /**
     * The ModelElement C++Generator note type.
     */
    @Deprecated
    String MODELELEMENT_C__GENERATOR = "C++Generator";

    /**
     * The Operation C++ note type.
     */
    @Deprecated
    String OPERATION_C__ = "C++";

    /**
     * The Operation C++ConstructorTransmission note type.
     */
    @Deprecated
    String OPERATION_C__CONSTRUCTORTRANSMISSION = "C++ConstructorTransmission";

    /**
     * The Operation C++Doxygen note type.
     */
    @Deprecated
    String OPERATION_C__DOXYGEN = "C++Doxygen";

    /**
     * The Operation C++Returned note type.
     */
    @Deprecated
    String OPERATION_C__RETURNED = "C++Returned";

    /**
     * The Operation C++ThrowException note type.
     */
    @Deprecated
    String OPERATION_C__THROWEXCEPTION = "C++ThrowException";

    /**
     * The Package C++ note type.
     */
    @Deprecated
    String PACKAGE_C__ = "C++";

    /**
     * The Package C++BodyHeader note type.
     */
    @Deprecated
    String PACKAGE_C__BODYHEADER = "C++BodyHeader";

    /**
     * The Package C++Doxygen note type.
     */
    @Deprecated
    String PACKAGE_C__DOXYGEN = "C++Doxygen";

    /**
     * The Package C++EmbeddedCode note type.
     */
    @Deprecated
    String PACKAGE_C__EMBEDDEDCODE = "C++EmbeddedCode";

    /**
     * The Package C++Function note type.
     */
    @Deprecated
    String PACKAGE_C__FUNCTION = "C++Function";

    /**
     * The Package C++InterfaceHeader note type.
     */
    @Deprecated
    String PACKAGE_C__INTERFACEHEADER = "C++InterfaceHeader";

    /**
     * The Parameter C++DefaultValue note type.
     */
    @Deprecated
    String PARAMETER_C__DEFAULTVALUE = "C++DefaultValue";

    /**
     * The Parameter C++Doxygen note type.
     */
    @Deprecated
    String PARAMETER_C__DOXYGEN = "C++Doxygen";

    /**
     * The Parameter C++ParamExpr note type.
     */
    @Deprecated
    String PARAMETER_C__PARAMEXPR = "C++ParamExpr";

    /**
     * The Parameter C++TypeExpr note type.
     */
    @Deprecated
    String PARAMETER_C__TYPEEXPR = "C++TypeExpr";
}
