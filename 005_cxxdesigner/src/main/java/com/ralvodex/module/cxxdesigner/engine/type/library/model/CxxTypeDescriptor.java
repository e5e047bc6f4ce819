package com.ralvodex.module.cxxdesigner.engine.type.library.model;

import com.ralvodex.module.cxxdesigner.engine.type.data.CLIPointerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.PointerKind;

/**
 * How a type library writes one type in C++: its declaration, the include it needs, how values of it
 * are passed and stored, and for a container type, the C++ container.
 */
public class CxxTypeDescriptor {
    /** How a value is passed to or returned from an operation. */
    public enum PassingMode {
        VALUE, REF
    }

    /** Whether a container's value type gets its own include: as the generator sees fit, always, or never. */
    public enum IncludeMode {
        AUTO, ALWAYS, NEVER
    }

    private final String name;

    private final String declaration;

    private final String include;

    private final String containerName;

    private PassingMode parameterPassingMode = PassingMode.VALUE;

    private PassingMode returnPassingMode = PassingMode.VALUE;

    private PointerKind classStorage = PointerKind.NONE;

    private CLIPointerKind cliClassStorage = CLIPointerKind.NONE;

    private IncludeMode valueTypeIncludeMode = IncludeMode.AUTO;

    /**
     * @param name the type's name in the library
     * @param declaration the C++ declaration
     * @param include the include, or null
     * @param containerName the C++ container for a container type, else null
     */
    public CxxTypeDescriptor(final String name, final String declaration, final String include, final String containerName) {
        this.name = name;
        this.declaration = declaration;
        this.include = include;
        this.containerName = containerName;
    }

    public String getName() {
        return this.name;
    }

    public String getDeclaration() {
        return this.declaration;
    }

    public String getInclude() {
        return this.include;
    }

    public String getContainerName() {
        return this.containerName;
    }

    public PassingMode getParameterPassingMode() {
        return this.parameterPassingMode;
    }

    public void setParameterPassingMode(final PassingMode parameterPassingMode) {
        this.parameterPassingMode = parameterPassingMode;
    }

    public PassingMode getReturnPassingMode() {
        return this.returnPassingMode;
    }

    public void setReturnPassingMode(final PassingMode returnPassingMode) {
        this.returnPassingMode = returnPassingMode;
    }

    public PointerKind getClassStorage() {
        return this.classStorage;
    }

    public void setClassStorage(final PointerKind classStorage) {
        this.classStorage = classStorage;
    }

    public CLIPointerKind getCliClassStorage() {
        return this.cliClassStorage;
    }

    public void setCliClassStorage(final CLIPointerKind cliClassStorage) {
        this.cliClassStorage = cliClassStorage;
    }

    public IncludeMode getValueTypeIncludeMode() {
        return this.valueTypeIncludeMode;
    }

    public void setValueTypeIncludeMode(final IncludeMode valueTypeIncludeMode) {
        this.valueTypeIncludeMode = valueTypeIncludeMode;
    }
}
