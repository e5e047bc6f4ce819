/*
 * Declares what the attribute edition dialog reads and writes: getter and setter pairs for the C++
 * and UML names, type, indirection, collection parts, multiplicity bounds, prefix, library,
 * visibility, generation kind and flags. isMultiple and isCLI have no setter, so a caller holding
 * only this interface can read them but not change them. The declaration text is set and read as
 * one whole string, and both multiplicity bounds travel as strings rather than numbers.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.model;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * The C++ declaration of an attribute, as its edition dialog shows it.
 */
public interface IAttributeDeclarationModel {
    /**
     * Has a single value, so any choice built from values() offers one entry.
     */
    enum AttributeGenerationKind {
        Attribute
    }

    enum Visibility {
        Public, Protected, Private
    }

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

    void setDeclaration(String declaration);

    boolean isNoCode();

    void setNoCode(boolean isNoCode);

    AttributeGenerationKind getGenerationKind();

    void setGenerationKind(AttributeGenerationKind generationKind);

    Visibility getVisibility();

    void setVisibility(Visibility visibility);

    String getUMLName();

    void setUMLName(String name);

    String getCxxName();

    void setCxxName(String name);

    String getLibrary();

    void setLibrary(String library);

    String getPrefix();

    void setPrefix(String prefix);

    boolean isConst();

    void setConst(boolean isConst);

    String getDeclaration();

    String getMaxMultiplicity();

    String getMinMultiplicity();

    void setMaxMultiplicity(String multiplicity);

    void setMinMultiplicity(String multiplicity);

    boolean isCLI();
}
