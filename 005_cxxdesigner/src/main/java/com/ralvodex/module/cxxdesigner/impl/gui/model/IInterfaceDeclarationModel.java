/*
 * Declares the fields the interface edition dialog reads and writes: the names, generation kind,
 * external code, prefix and no-code flag, each with a setter, while isCLI alone is read-only.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.model;

/**
 * The C++ declaration of an interface, as its edition dialog shows it.
 */
public interface IInterfaceDeclarationModel {
    enum InterfaceGenerationKind {
        CxxInterface, CLInterface, External
    }

    InterfaceGenerationKind getGenerationKind();

    void setGenerationKind(InterfaceGenerationKind generationKind);

    String getCxxName();

    String getUMLName();

    String getExternalCode();

    String getPrefix();

    boolean isNoCode();

    void setCxxName(String cxxName);

    void setUMLName(String umlName);

    void setExternalCode(String externalCode);

    void setNoCode(boolean isNoCode);

    void setPrefix(String prefix);

    boolean isCLI();
}
