/*
 * Declares what a parameter's edition reads and writes, with the same type, indirection,
 * collection and multiplicity fields as the attribute declaration model. The two constant arrays
 * list the indirection choices, one for plain C++ and one for C++/CLI, with five entries each. The
 * getters without a setter (isMultiple, isReturned, isCLI, getModelElement) expose state the
 * dialog reads but cannot set through this interface. OperationEditionContentProvider shows these
 * models as the children of an operation.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.model;

import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * The C++ declaration of a parameter, as its edition dialog shows it.
 */
public interface IParameterDeclarationModel {
    /** The C++ indirections that a parameter may have. */
    String[] pointerKind = { "", "*", "&", "**", "*&" };

    /** The C++/CLI indirections that a parameter may have. */
    String[] cliPointerKind = { "", "^", "%", "*", "&" };

    boolean isManualDeclaration();

    void setManualDeclaration(boolean manualDeclaration);

    String getPointerKind();

    void setPointerKind(String pointerKind);

    GeneralClass getType();

    void setType(GeneralClass type);

    String getCollectionPrefix();

    void setCollectionPrefix(String collectionPrefix);

    boolean isCollectionConst();

    void setCollectionConst(boolean isCollectionConst);

    String getCollectionPointerKind();

    void setCollectionPointerKind(String collectionPointerKind);

    String getCollectionType();

    void setCollectionType(String collectionType);

    String getCollectionArguments();

    void setCollectionArguments(String collectionArguments);

    boolean isMultiple();

    /**
     * The declaration is written as one whole text here and read back through getDeclaration,
     * which is declared further down.
     */
    void setDeclaration(String declaration);

    boolean isNoCode();

    void setNoCode(boolean isNoCode);

    String getUMLName();

    void setUMLName(String umlName);

    String getCxxName();

    void setCxxName(String cxxName);

    String getLibrary();

    void setLibrary(String library);

    boolean isReturned();

    String getPrefix();

    void setPrefix(String prefix);

    boolean isConst();

    void setConst(boolean isConst);

    String getDeclaration();

    String getMaxMultiplicity();

    String getMinMultiplicity();

    void setMaxMultiplicity(String maxMultiplicity);

    void setMinMultiplicity(String minMultiplicity);

    Parameter getModelElement();

    boolean isCLI();
}
