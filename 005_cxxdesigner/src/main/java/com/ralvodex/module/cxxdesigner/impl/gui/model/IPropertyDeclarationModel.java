/*
 * Declares what PropertyDeclarationComposite binds: five flags (readable, writable, abstract,
 * sealed, override) and, for each of the getter and the setter, a visibility and a code string.
 * Every getter here has a setter, and the composite reads each getter once to fill its widget.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.model;

/**
 * The C++/CLI property of an attribute or association end: its accessors and their code.
 */
public interface IPropertyDeclarationModel {
    enum PropertyVisibility {
        Public, Protected, Private
    }

    boolean isAbstract();

    void setAbstract(boolean isAbstract);

    boolean isSealed();

    void setSealed(boolean sealed);

    boolean isOverride();

    void setOverride(boolean override);

    String getGetterCode();

    void setGetterCode(String getterText);

    String getSetterCode();

    void setSetterCode(String setterText);

    PropertyVisibility getGetterVisibility();

    void setGetterVisibility(PropertyVisibility getterPropertyVisibility);

    PropertyVisibility getSetterVisibility();

    void setSetterVisibility(PropertyVisibility setterPropertyVisibility);

    boolean isReadable();

    void setReadable(boolean isReadable);

    boolean isWritable();

    void setWritable(boolean isWritable);
}
