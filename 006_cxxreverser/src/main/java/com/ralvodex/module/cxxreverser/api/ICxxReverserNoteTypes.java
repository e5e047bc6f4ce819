package com.ralvodex.module.cxxreverser.api;

/**
 * This interface provides the list of note type names.
 */
public interface ICxxReverserNoteTypes {

    /**
     * Constant identifying the note type called 'MKO' that can be applied to elements of metaclass Artifact.
     */
    String ARTIFACT_MKO = "MKO"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++' that can be applied to elements of metaclass AssociationEnd.
     */
    String ASSOCIATIONEND_C__ = "C++"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++AccessDecl' that can be applied to elements of metaclass AssociationEnd.
     */
    String ASSOCIATIONEND_C__ACCESSDECL = "C++AccessDecl"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++AccessDef' that can be applied to elements of metaclass AssociationEnd.
     */
    String ASSOCIATIONEND_C__ACCESSDEF = "C++AccessDef"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Doxygen' that can be applied to elements of metaclass AssociationEnd.
     */
    String ASSOCIATIONEND_C__DOXYGEN = "C++Doxygen"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++' that can be applied to elements of metaclass Attribute.
     */
    String ATTRIBUTE_C__ = "C++"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++AccessDecl' that can be applied to elements of metaclass Attribute.
     */
    String ATTRIBUTE_C__ACCESSDECL = "C++AccessDecl"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++AccessDef' that can be applied to elements of metaclass Attribute.
     */
    String ATTRIBUTE_C__ACCESSDEF = "C++AccessDef"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Doxygen' that can be applied to elements of metaclass Attribute.
     */
    String ATTRIBUTE_C__DOXYGEN = "C++Doxygen"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++TypeExpr' that can be applied to elements of metaclass Attribute.
     */
    String ATTRIBUTE_C__TYPEEXPR = "C++TypeExpr"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Value' that can be applied to elements of metaclass Attribute.
     */
    String ATTRIBUTE_C__VALUE = "C++Value"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Class.CopyConstructor.Code' that can be applied to elements of metaclass Class.
     */
    String CLASS_CXX_CLASS_COPYCONSTRUCTOR_CODE = "Cxx.Class.CopyConstructor.Code"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Class.Destructor.Code' that can be applied to elements of metaclass Class.
     */
    String CLASS_CXX_CLASS_DESTRUCTOR_CODE = "Cxx.Class.Destructor.Code"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__ = "C++"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++BodyHeader' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__BODYHEADER = "C++BodyHeader"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Doxygen' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__DOXYGEN = "C++Doxygen"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++EmbeddedCode' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__EMBEDDEDCODE = "C++EmbeddedCode"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Inheritance' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__INHERITANCE = "C++Inheritance"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++InterfaceHeader' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__INTERFACEHEADER = "C++InterfaceHeader"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++PrivateMember' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__PRIVATEMEMBER = "C++PrivateMember"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++ProtectedMember' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__PROTECTEDMEMBER = "C++ProtectedMember"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++PublicMember' that can be applied to elements of metaclass Class.
     */
    String CLASS_C__PUBLICMEMBER = "C++PublicMember"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'MFCMessageMacro' that can be applied to elements of metaclass Class.
     */
    String CLASS_MFCMESSAGEMACRO = "MFCMessageMacro"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++' that can be applied to elements of metaclass Condition.
     */
    String CONDITION_C__ = "C++"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++' that can be applied to elements of metaclass DataType.
     */
    String DATATYPE_C__ = "C++"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++EmbeddedCode' that can be applied to elements of metaclass DataType.
     */
    String DATATYPE_C__EMBEDDEDCODE = "C++EmbeddedCode"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++EmbeddedCode' that can be applied to elements of metaclass Enumeration.
     */
    String ENUMERATION_C__EMBEDDEDCODE = "C++EmbeddedCode"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Class.Member.Private' that can be applied to elements of metaclass GeneralClass.
     */
    String GENERALCLASS_CXX_CLASS_MEMBER_PRIVATE = "Cxx.Class.Member.Private"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Class.Member.Protected' that can be applied to elements of metaclass GeneralClass.
     */
    String GENERALCLASS_CXX_CLASS_MEMBER_PROTECTED = "Cxx.Class.Member.Protected"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Class.Member.Public' that can be applied to elements of metaclass GeneralClass.
     */
    String GENERALCLASS_CXX_CLASS_MEMBER_PUBLIC = "Cxx.Class.Member.Public"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++TypeExpr' that can be applied to elements of metaclass Instance.
     */
    String INSTANCE_C__TYPEEXPR = "C++TypeExpr"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Value' that can be applied to elements of metaclass Instance.
     */
    String INSTANCE_C__VALUE = "C++Value"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Body.Bottom' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_BODY_BOTTOM = "Cxx.Body.Bottom"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Body.Top' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_BODY_TOP = "Cxx.Body.Top"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Code' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_CODE = "Cxx.Code"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Doc.Doxygen' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_DOC_DOXYGEN = "Cxx.Doc.Doxygen"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Header.Bottom' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_HEADER_BOTTOM = "Cxx.Header.Bottom"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Header.Top' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_HEADER_TOP = "Cxx.Header.Top"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Use.Body' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_USE_BODY = "Cxx.Use.Body"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Use.Header' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_USE_HEADER = "Cxx.Use.Header"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Value' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_CXX_VALUE = "Cxx.Value"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Generator' that can be applied to elements of metaclass ModelElement.
     */
    String MODELELEMENT_C__GENERATOR = "C++Generator"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.DefaultImplementation' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_CXX_DEFAULTIMPLEMENTATION = "Cxx.DefaultImplementation"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Operation.Constructor.Base' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_CXX_OPERATION_CONSTRUCTOR_BASE = "Cxx.Operation.Constructor.Base"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Operation.Postcondition' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_CXX_OPERATION_POSTCONDITION = "Cxx.Operation.Postcondition"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Operation.Precondition' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_CXX_OPERATION_PRECONDITION = "Cxx.Operation.Precondition"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Operation.Returned' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_CXX_OPERATION_RETURNED = "Cxx.Operation.Returned"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_C__ = "C++"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++ConstructorTransmission' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_C__CONSTRUCTORTRANSMISSION = "C++ConstructorTransmission"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Doxygen' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_C__DOXYGEN = "C++Doxygen"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Returned' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_C__RETURNED = "C++Returned"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++ThrowException' that can be applied to elements of metaclass Operation.
     */
    String OPERATION_C__THROWEXCEPTION = "C++ThrowException"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Body.NamespaceMember' that can be applied to elements of metaclass Package.
     */
    String PACKAGE_CXX_BODY_NAMESPACEMEMBER = "Cxx.Body.NamespaceMember"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'Cxx.Header.NamespaceMember' that can be applied to elements of metaclass Package.
     */
    String PACKAGE_CXX_HEADER_NAMESPACEMEMBER = "Cxx.Header.NamespaceMember"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++' that can be applied to elements of metaclass Package.
     */
    String PACKAGE_C__ = "C++"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++BodyHeader' that can be applied to elements of metaclass Package.
     */
    String PACKAGE_C__BODYHEADER = "C++BodyHeader"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Doxygen' that can be applied to elements of metaclass Package.
     */
    String PACKAGE_C__DOXYGEN = "C++Doxygen"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++EmbeddedCode' that can be applied to elements of metaclass Package.
     */
    String PACKAGE_C__EMBEDDEDCODE = "C++EmbeddedCode"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Function' that can be applied to elements of metaclass Package.
     */
    String PACKAGE_C__FUNCTION = "C++Function"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++InterfaceHeader' that can be applied to elements of metaclass Package.
     */
    String PACKAGE_C__INTERFACEHEADER = "C++InterfaceHeader"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++DefaultValue' that can be applied to elements of metaclass Parameter.
     */
    String PARAMETER_C__DEFAULTVALUE = "C++DefaultValue"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++Doxygen' that can be applied to elements of metaclass Parameter.
     */
    String PARAMETER_C__DOXYGEN = "C++Doxygen"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++ParamExpr' that can be applied to elements of metaclass Parameter.
     */
    String PARAMETER_C__PARAMEXPR = "C++ParamExpr"; //$NON-NLS-1$

    /**
     * Constant identifying the note type called 'C++TypeExpr' that can be applied to elements of metaclass Parameter.
     */
    String PARAMETER_C__TYPEEXPR = "C++TypeExpr"; //$NON-NLS-1$

}
