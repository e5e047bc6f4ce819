/*
 * Declares the fields that PackageDeclarationComposite binds to its widgets: names, generation
 * kind, namespace and alias, folder and folder name, external code, prefix and the no-code flag.
 * Each getter gives a field its first value, and each setter receives that field's edits.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.model;

/**
 * The C++ declaration of a package (its namespace and folder), as its edition dialog shows it.
 */
public interface IPackageDeclarationModel {
    enum PackageGenerationKind {
        CxxPackage, CLPackage, External
    }

    PackageGenerationKind getGenerationKind();

    void setGenerationKind(PackageGenerationKind generationKind);

    boolean isNamespace();

    void setNamespace(boolean isNamespace);

    boolean isDirectory();

    void setDirectory(boolean isDirectory);

    String getAlias();

    void setAlias(String alias);

    String getDirectoryName();

    void setDirectoryName(String directoryName);

    String getUMLName();

    String getCxxName();

    String getExternalCode();

    String getPrefix();

    boolean isNoCode();

    void setCxxName(String cxxName);

    void setUMLName(String umlName);

    void setExternalCode(String externalCode);

    void setNoCode(boolean isNoCode);

    void setPrefix(String prefix);
}
