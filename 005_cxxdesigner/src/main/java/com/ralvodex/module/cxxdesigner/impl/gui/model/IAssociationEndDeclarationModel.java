/*
 * Declares a getter and a setter for each editable property, so a form can bind them as a pair of
 * method references; isMultiple and isCLI are read-only. The multiplicity bounds are strings, not
 * numbers, and the type may be any Classifier.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.model;

import org.modelio.metamodel.uml.statik.Classifier;

/**
 * The C++ declaration of an association end, as its edition dialog shows it.
 */
public interface IAssociationEndDeclarationModel {
    /**
     * Only one kind is declared, so the generate-as combo has a single choice.
     */
    enum AssociationEndGenerationKind {
        AssociationEnd
    }

    /**
     * values() returns these in declaration order, with Public first.
     */
    enum Visibility {
        Public, Protected, Private
    }

    boolean isManualDeclaration();

    void setManualDeclaration(boolean manualDeclaration);

    String getPointerKind();

    void setPointerKind(String pointerKind);

    Classifier getType();

    void setType(Classifier type);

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

    void setDeclaration(String declaration);

    boolean isNoCode();

    void setNoCode(boolean isNoCode);

    AssociationEndGenerationKind getGenerationKind();

    void setGenerationKind(AssociationEndGenerationKind generationKind);

    Visibility getVisibility();

    void setVisibility(Visibility visibility);

    String getUMLName();

    void setUMLName(String umlName);

    String getCxxName();

    void setCxxName(String cxxName);

    String getLibrary();

    void setLibrary(String library);

    String getPrefix();

    void setPrefix(String prefix);

    boolean isConst();

    void setConst(boolean isConst);

    String getDeclaration();

    String getMaxMultiplicity();

    String getMinMultiplicity();

    void setMaxMultiplicity(String maxMultiplicity);

    void setMinMultiplicity(String minMultiplicity);

    /**
     * The association-end form reads this to choose between the CLI and the plain C++ pointer
     * kinds.
     */
    boolean isCLI();
}
