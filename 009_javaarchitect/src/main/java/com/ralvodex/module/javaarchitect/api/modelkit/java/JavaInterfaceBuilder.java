package com.ralvodex.module.javaarchitect.api.modelkit.java;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.modelkit.core.IModelBuilder;
import com.ralvodex.module.javaarchitect.api.modelkit.core.ModelKitException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.model.api.MTools;

/**
 * Builds a Java {@link Interface}.
 * <p>
 * See mode parameter constructor documentation to know how to build the interface.
 * <p>
 * At the end, there is no alteration to Java code on the disk.
 * 
 */
public class JavaInterfaceBuilder {
    /**
     * Selects the way the interface is created.
     */
    private IModelBuilder.CreationMode creationMode;

    private Boolean isStatic = null;

    private String javadoc = null;

    private String name = null;

    private VisibilityMode visibility = null;

    private Interface extend;

    /**
     * A set, so adding the same name space twice yields a single import.
     */
    private Set<NameSpace> imports = new HashSet<>();

    private NameSpace owner = null;

    /**
     * Creates a {@link JavaInterfaceBuilder} instance.
     * <p>
     * The creation mode determines how interface is created depending on if an interface already exists having the same
     * name:
     * <ul>
     * <li>UNIQUE: an already existing interface will trigger an exception;</li>
     * <li>REPLACE: an interface having the same name will be deleted and a new one created;</li>
     * <li>REUSE: a preexisting interface will be modified to match the description;</li>
     * <li>MULTIPLE: no checks are done for preexisting interface, a new one will be always created.</li>
     * </ul>
     * 
     * @param mode how the interface is created.
     */
    public JavaInterfaceBuilder(final IModelBuilder.CreationMode mode) {
        this.creationMode = mode;
    }

    /**
     * Builds the instance.
     * 
     * @return the built interface.
     * @throws ModelKitException if arguments are not valid or element cannot be created.
     */
    public JavaInterface build() throws ModelKitException {
        if (this.name == null)
            throw new ModelKitException("Build Interface: no defined value for 'name'");
        if (this.owner == null)
            throw new ModelKitException("Build Interface '%s': no defined value for 'owner'", this.name);

        final IStandardModelFactory factory = MTools.get(this.owner)
                .getModelFactory(IStandardModelFactory.class);

        JavaInterface existingInterface = findExistingInterface(this.owner, this.name);

        switch (this.creationMode) {

        case REPLACE:
            if (existingInterface != null) {
                // The existing interface is deleted before the new one is created, so only the new
                // one carries the name.
                existingInterface.getElement().delete();
                existingInterface = null;
            }
            return buildInterface(factory);
        case UNIQUE:
            if (existingInterface != null) {
                throw new ModelKitException(
                        "Build Interface '%s.%s': cannot build an already existing interface  in UNIQUE mode.",
                        this.owner.getName(),
                        this.name);
            }
            return buildInterface(factory);

        case REUSE:
            // Nothing to reuse => create a new interface
            return existingInterface != null ? buildReuse(existingInterface, factory) : buildInterface(factory);

        case MULTIPLE:
            // The lookup result is ignored, so this can leave two interfaces with the same name
            // under one owner.
            return buildInterface(factory);

        default:
            throw new ModelKitException("Build Interface, unknown creation mode '%s'", this.creationMode.toString());
        }

    }

    /**
     * Adds callers to create new imports.
     * <p>
     * Imports existing in REUSE mode are deleted when not re-added through those method calls.
     * 
     * @param target the imported name space.
     * @return the builder
     */
    public JavaInterfaceBuilder addImport(final NameSpace target) {
        this.imports.add(target);
        return this;
    }

    /**
     * Sets the interface documentation.
     * 
     * @param doc Documentation of the interface.
     * @return the builder
     */
    public JavaInterfaceBuilder withDocumentation(final String doc) {
        this.javadoc = doc;
        return this;
    }

    /**
     * Defines the interface parent.
     * <p>
     * The parent becomes the first generalization. All other interfaces generalizations are silently deleted.
     * 
     * @param parent The parent type.
     * @return the builder
     */
    public JavaInterfaceBuilder withExtend(final Interface parent) {
        this.extend = parent;
        return this;
    }

    /**
     * Sets the interface name.
     * 
     * @param name the name
     * @return the builder
     */
    public JavaInterfaceBuilder withName(final String name) {
        this.name = name;
        return this;
    }

    /**
     * Sets the interface owner.
     * 
     * @param owner the interface owner
     * @return the builder
     */
    public JavaInterfaceBuilder withOwner(final NameSpace owner) {
        this.owner = owner;
        return this;
    }

    /**
     * Sets the interface as "static".
     * 
     * @param onOff - sets the interface static property.
     * @return the builder
     */
    public JavaInterfaceBuilder withStatic(final boolean onOff) {
        this.isStatic = onOff;
        return this;
    }

    /**
     * Sets the interface visibility.
     * 
     * @param visibility - the interface visibility
     * @return the builder
     */
    public JavaInterfaceBuilder withVisibility(final VisibilityMode visibility) {
        this.visibility = visibility;
        return this;
    }

    /* (non-Javadoc)
     * Builds a new interface.
     * 
     * @param factory the all-purpose model factory.
     * @return the built interface.
     */
    private JavaInterface buildInterface(IStandardModelFactory factory) {
        // Created in the owner's modeling session, then attached to the owner.
        final JavaInterface createdInterface = JavaInterface.create(ModelingSessionRegistry.getSession(this.owner));

        createdInterface.getElement().setOwner(this.owner);
        // build() already rejects a null name, so the unique-name branch is not taken from there.
        if (this.name != null)
            createdInterface.getElement().setName(this.name);
        else
            createdInterface.getElement().setName(MTools.get(this.owner).getNamer().getUniqueName(createdInterface.getElement()));
        if (this.javadoc != null)
            createdInterface.setDescriptionNote(this.javadoc);
        if (this.isStatic != null)
            createdInterface.setJavaStatic(this.isStatic);
        // Visibility defaults to PUBLIC for a new interface. A reused one keeps its own visibility
        // when none is given.
        createdInterface.getElement().setVisibility(this.visibility != null ? this.visibility : VisibilityMode.PUBLIC);
        if (this.extend != null)
            factory.createGeneralization(createdInterface.getElement(), this.extend);

        for (NameSpace importedType : this.imports) {
            factory.createElementImport(createdInterface.getElement(), importedType);
        }

        return createdInterface;
    }

    private JavaInterface buildReuse(final JavaInterface reusedInterface, final IStandardModelFactory factory) {
        // In REUSE mode, unset properties keep the values the existing interface already has.
        if (this.name != null)
            reusedInterface.getElement().setName(this.name);
        if (this.javadoc != null)
            reusedInterface.setDescriptionNote(this.javadoc);
        if (this.isStatic != null)
            reusedInterface.setJavaStatic(this.isStatic);
        if (this.visibility != null)
            reusedInterface.getElement().setVisibility(this.visibility);

        // Manage Java extended interface
        List<Generalization> generalizations = new ArrayList<>(reusedInterface.getElement().getParent());
        if (this.extend != null) {
            if (generalizations.isEmpty()) { // Create the new generalization
                factory.createGeneralization(reusedInterface.getElement(), this.extend);
            } else { // Delete other generalizations, replace superType of first one
                // Keeps a single parent. With three existing generalizations, the first is
                // retargeted to the new parent and the other two are deleted.
                for (int i = 0; i < generalizations.size(); i++) {
                    Generalization generalization = generalizations.get(i);
                    if (i == 0) {
                        generalization.setSuperType(this.extend);
                    } else {
                        generalization.delete();
                    }
                }
            }
        } else {
            // No more parent => delete all generalizations
            for (Generalization generalization : generalizations) {
                generalization.delete();
            }
        }

        // Update imports
        List<ElementImport> elementImports = new ArrayList<>(reusedInterface.getElement().getOwnedImport());

        // Remove imports that is not in the list
        for (ElementImport elementImport : elementImports) {
            // An import is kept only when its getImportedElement() is one of the requested name
            // spaces. With no addImport calls, all existing imports are deleted.
            if (!this.imports.contains(elementImport.getImportedElement())) {
                elementImport.delete();
            }
        }

        // Add imports that is in the list but not in the model
        for (NameSpace imported : this.imports) {
            boolean found = false;
            // Searching the snapshot is sound here. Every entry deleted above had a name space
            // outside this.imports, so it can never match one of them.
            for (ElementImport elementImport : elementImports) {
                if (imported.equals(elementImport.getImportedElement())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                factory.createElementImport(reusedInterface.getElement(), imported);
            }
        }

        return reusedInterface;
    }

    private JavaInterface findExistingInterface(NameSpace owner, String name) {
        // Matches by exact name among the owner's direct Interface children. A same-named
        // interface that cannot be instantiated as JavaInterface is skipped, and the first match
        // wins.
        for (Interface child : owner.getOwnedElement(Interface.class)) {
            if (Objects.equals(child.getName(), name)) {
                // Found a similar interface
                if (JavaInterface.canInstantiate(child)) {
                    return JavaInterface.instantiate(child);
                }
            }
        }
        return null;
    }

}
