package com.ralvodex.module.cxxdesigner.impl.gui.model;

/**
 * The C++ declaration of a class, as its edition dialog shows it.
 */
public interface IClassDeclarationModel {
    enum ClassGenerationKind {
        CxxClass, CLIClass, External
    }

    ClassGenerationKind getGenerationKind();

    void setGenerationKind(ClassGenerationKind generationKind);

    String getCxxName();

    void setCxxName(String cxxName);

    String getUMLName();

    void setUMLName(String umlName);

    String getExternalCode();

    void setExternalCode(String externalCode);

    String getPrefix();

    void setPrefix(String prefix);

    boolean isNoCode();

    void setNoCode(boolean isNoCode);

    boolean isCLI();

    /** @return true for a C++/CLI class that holds delegates */
    boolean isDelegateContainer();

    void setDelegateContainer(boolean isDelegateContainer);
}
