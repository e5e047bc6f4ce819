package com.ralvodex.module.javaarchitect.api.modelkit.java;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.modelkit.core.IModelBuilder;
import com.ralvodex.module.javaarchitect.api.modelkit.core.ModelKitException;

import java.util.Arrays;
import java.util.Objects;
import java.util.TreeSet;

import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.model.api.MTools;

/**
 * Builder for JavaEnums
 * 
 */
public class JavaEnumBuilder {
    private IModelBuilder.CreationMode creationMode;
    private String javadoc = null;
    private String name = null;
    /**
     * A TreeSet drops duplicate literals and creates them in alphabetical order, not in call
     * order. A null literal name throws.
     */
    private TreeSet<String> literals = new TreeSet<>();
    private NameSpace owner = null;

    public JavaEnumBuilder(IModelBuilder.CreationMode mode) {
        this.creationMode = mode;
    }

    /**
     * Build a JavaEnum
     *
     * @return the built (and updated) JavaEnum
     * @throws ModelKitException on Exception
     */
    public JavaEnumeration build() throws ModelKitException {
        if (this.name == null) {
            throw new ModelKitException("Build Enumeration: no defined value for 'name'");
        }

        if (this.owner == null) {
            throw new ModelKitException("Build enumeration '%s':, no defined value for 'owner'", this.name);
        }

        IStandardModelFactory factory = MTools.get(this.owner).getModelFactory(IStandardModelFactory.class);
        // Only enumerations that are JavaEnumeration count as existing. Same-named plain
        // enumerations are ignored.
        JavaEnumeration existingEnum = findExistingEnum(this.owner, this.name);

        switch(this.creationMode) {
            case UNIQUE:
                if (existingEnum != null) {
                    throw new ModelKitException("Build Enum: Cannot build an already existing class '%s.%s' in UNIQUE mode.", this.owner.getName(), this.name);
                }
                else {
                    return buildEnum(factory);
                }

            case MULTIPLE:
                return buildEnum(factory);

            case REPLACE:
                if (existingEnum != null) {
                    existingEnum.getElement().delete();
                    existingEnum = null;
                }
                return buildEnum(factory);

            case REUSE:
                // Nothing to reuse: build a new enum
                if (existingEnum == null) {
                    return buildEnum(factory);
                }
                return buildReuse(existingEnum, factory);

            default:
                throw new ModelKitException("Build Enum: Unknown creation mode '%s'", this.creationMode.toString());
        }
    }

    /**
     * Build a new Enum from this builder
     *
     * @return The enum built
     */
    private JavaEnumeration buildEnum(IStandardModelFactory factory) {
        JavaEnumeration createdEnum = JavaEnumeration.create(ModelingSessionRegistry.getSession(owner));
        createdEnum.getElement().setOwner(this.owner);

        if (this.name != null) {
            createdEnum.getElement().setName(this.name);
        }
        else {
            createdEnum.getElement().setName(MTools.get(this.owner).getNamer().getUniqueName(createdEnum.getElement()));
        }

        if (this.javadoc != null) {
            createdEnum.setDescriptionNote(this.javadoc);
        }

        // Literals are created in alphabetical order.
        for (String s : literals) {
            factory.createEnumerationLiteral(s, createdEnum.getElement());
        }

        return createdEnum;
    }

    /**
     * Update an existing Enum
     *
     * @param existingEnum The enumeration to update
     * @param factory The model factory
     * @return The updated JavaEnum
     */
    private JavaEnumeration buildReuse(JavaEnumeration existingEnum, IStandardModelFactory factory) {
        if (this.name != null) {
            existingEnum.getElement().setName(this.name);
        }

        if (this.javadoc != null) {
            existingEnum.setDescriptionNote(this.javadoc);
        }

        // Remove existing literals from local list
        // Then add the rest of the literals
        for(EnumerationLiteral existingLiteral : existingEnum.getElement().getValue()) {
            this.literals.remove(existingLiteral.getName());
        }

        for(String s : this.literals) {
            factory.createEnumerationLiteral(s, existingEnum.getElement());
        }

        return existingEnum;
    }

    /**
     * Add javadoc to result enum
     */
    public JavaEnumBuilder withDocumentation(String doc) {
        this.javadoc = doc;
        return this;
    }

    /**
     * Add name to result enum
     */
    public JavaEnumBuilder withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Add owner to result enum
     */
    public JavaEnumBuilder withOwner(NameSpace owner) {
        this.owner = owner;
        return this;
    }

    /**
     * Find an existing JavaEnumeration
     * @param owner The owning namespace
     * @param name The enum name
     * @return null if no matching enum is found, the found enum otherwise
     */
    private JavaEnumeration findExistingEnum(NameSpace owner, String name) {
        for (Enumeration child : owner.getOwnedElement(Enumeration.class)) {
            if (Objects.equals(child.getName(), name)) {
                // Check if the found enum is an actual JavaEnum
                if(JavaEnumeration.canInstantiate(child)) {
                    return JavaEnumeration.instantiate(child);
                }
            }
        }

        return null;
    }

    /**
     * Add literals to result enum
     * @param literals Array of literal names to add
     * @return This builder
     */
    public JavaEnumBuilder withLiterals(String... literals) {
        // Literals accumulate across calls. A null array or a null element throws
        // NullPointerException.
        this.literals.addAll(Arrays.asList(literals));
        return this;
    }
}
