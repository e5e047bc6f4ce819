package com.ralvodex.module.javaarchitect.api.modelkit.java;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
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
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.model.api.MTools;

/**
 * Fluent builder for a Java class. A null Boolean or visibility field means "not set": a new class
 * gets false and PUBLIC, while REUSE leaves that attribute of the existing class as it is.
 */
public class JavaClassBuilder {
    private IModelBuilder.CreationMode creationMode;

    private Boolean isAbstract = null;
    private Boolean isFinal = null;
    private Boolean isStatic = null;
    private String javadoc = null;
    private String name = null;
    private VisibilityMode visibility = null;
    private GeneralClass extend;
    /**
     * Hash sets drop duplicate imports and interfaces, and the order in which their links are
     * created is not defined.
     */
    private Set<NameSpace> imports = new HashSet<>();
    private Set<Interface> interfaces = new HashSet<>();

    private NameSpace owner = null;

    public JavaClassBuilder(IModelBuilder.CreationMode mode) {
        this.creationMode = mode;
    }
    
    /**
     * Build the class.
     *
     * @return The built class
     * @throws ModelKitException If the operation fails
     */
    public JavaClass build() throws ModelKitException {
        // Name and owner are required in every creation mode and are checked before the model is
        // touched.
        if (this.name == null) {
            throw new ModelKitException("Build Class: no defined value for 'name'");
        }

        if (this.owner == null) {
            throw new ModelKitException("Build Class '%s':, no defined value for 'owner'", this.name);
        }
        
        IStandardModelFactory factory = MTools.get(this.owner).getModelFactory(IStandardModelFactory.class);
        // Only direct children of the owner that are JavaClass count, so a plain class with the
        // same name is neither rejected by UNIQUE nor reused.
        JavaClass existingClass = findExistingClass(this.owner, this.name);
        
        switch(this.creationMode) {
            case UNIQUE:
                if (existingClass != null) {
                    throw new ModelKitException("Build Class: Cannot build an already existing class '%s.%s' in UNIQUE mode.", this.owner.getName(), this.name);
                }
                else {
                    return buildClass(factory);
                }
                
            case MULTIPLE:
                return buildClass(factory);
                
            case REPLACE:
                if (existingClass != null) {
                    // Deleted before building, so the owner ends with the new class rather than
                    // two JavaClasses of this name.
                    existingClass.getElement().delete();
                    existingClass = null;
                }
                return buildClass(factory);
                
            case REUSE:
                // Nothing to reuse: build a new class
                if (existingClass == null) {
                    return buildClass(factory);
                }
                // REUSE updates the existing class in place and returns that same instance.
                return buildReuse(existingClass, factory);
                
            default:
                throw new ModelKitException("Build Class: Unknown creation mode '%s'", this.creationMode.toString());
        }
    }
    
    /**
     * Build a new Class
     */
    private JavaClass buildClass(IStandardModelFactory factory) {
        // The class is created in the owner's session and only then attached to the owner.
        JavaClass createdClass = JavaClass.create(ModelingSessionRegistry.getSession(owner));
        createdClass.getElement().setOwner(this.owner);

        if (this.name != null) {
            createdClass.getElement().setName(this.name);
        }
        else {
            createdClass.getElement().setName(MTools.get(this.owner).getNamer().getUniqueName(createdClass.getElement()));
        }

        if (this.javadoc != null) {
            createdClass.setDescriptionNote(this.javadoc);
        }
        
        if (this.isStatic != null) {
            createdClass.setJavaStatic(this.isStatic);
        }
        
        // Unset flags become false, and an unset visibility becomes PUBLIC.
        createdClass.getElement().setIsAbstract(Boolean.TRUE.equals(this.isAbstract));
        createdClass.getElement().setIsLeaf(Boolean.TRUE.equals(this.isFinal));
        createdClass.getElement().setVisibility(this.visibility != null ? this.visibility : VisibilityMode.PUBLIC);
        
        if (this.extend != null) {
            factory.createGeneralization(createdClass.getElement(), this.extend);
        }

        // Update All realizations
        for (Interface implementedInterface : this.interfaces) {
            factory.createInterfaceRealization(createdClass.getElement(), implementedInterface);
        }

        // Update all import relationships
        for(NameSpace importedType : this.imports) {
            factory.createElementImport(createdClass.getElement(), importedType);
        }

        return createdClass;
    }

    /**
     * Update an existing class
     * @param existingClass The existing class
     * @return The updated JavaClass
     */
    private JavaClass buildReuse(JavaClass existingClass, IStandardModelFactory factory) {
        if (this.name != null) {
            existingClass.getElement().setName(this.name);
        }

        if (this.javadoc != null) {
            existingClass.setDescriptionNote(this.javadoc);
        }

        if (this.isStatic != null) {
            existingClass.setJavaStatic(this.isStatic);
        }

        if (this.isAbstract != null) {
            existingClass.getElement().setIsAbstract(Boolean.TRUE.equals(this.isAbstract));
        }

        if (this.isFinal != null) {
            existingClass.getElement().setIsLeaf(Boolean.TRUE.equals(this.isFinal));
        }

        if (this.visibility != null) {
            existingClass.getElement().setVisibility(this.visibility);
        }
        
        // Get all generalization
        List<Generalization> generalizations = new ArrayList<>(existingClass.getElement().getParent());
        // The class keeps at most one generalization. With no parent set, every existing
        // generalization is removed.
        if (this.extend != null) {
            if (generalizations.isEmpty()) {
                // Create new generalized if not existing
                factory.createGeneralization(existingClass.getElement(), this.extend);
            }
            else {
                // Update first generalization and delete others
                for (int i=0; i<generalizations.size(); ++i) {
                    Generalization generalization = generalizations.get(i);
                    if(i == 0) {
                        generalization.setSuperType(this.extend);
                    }
                    else {
                        generalization.delete();
                    }
                }
            }
        }
        else {
            // Delete all existing generalizations
            for (Generalization generalization : generalizations) {
                generalization.delete();
            }
        }
        
        // Update All realizations
        List<InterfaceRealization> realizations = new ArrayList<>(existingClass.getElement().getRealized());
        
        // Delete realized that do not exist in this.interfaces
        for(InterfaceRealization realization : realizations) {
            if(!this.interfaces.contains(realization.getImplemented())) {
                realization.delete();
            }
        }
        // Create realizations that exist in this.interfaces but were not found
        for (Interface element : this.interfaces) {
            boolean found = false;
            for (InterfaceRealization realization : realizations) {
                if (element.equals(realization.getImplemented())) {
                    found = true;
                    break;
                }
            }
            // Do not add realization if realization to this interface was found
            if(!found) {
                factory.createInterfaceRealization(existingClass.getElement(), element);
            }
        }
        
        // Update all import relationships
        List<ElementImport> elementImports = new ArrayList<>(existingClass.getElement().getOwnedImport());
        
        // Delete imports that do not exist in this.imports
        for(ElementImport elementImport : elementImports) {
            if(!this.imports.contains(elementImport.getImportedElement())) {
                elementImport.delete();
            }
        }
        // Create imports that exist in this.imports but were not found
        for(NameSpace element : this.imports) {
            boolean found = false;
            for (ElementImport elementImport : elementImports) {
                if(element.equals(elementImport.getImportedElement())) {
                    found = true;
                    break;
                }
            }
            // Do not add elementImport if an import of this namespace was found
            if(!found) {
                factory.createElementImport(existingClass.getElement(), element);
            }
        }
        
        return existingClass;
    }

    /**
     * Add an implements for result Class
     * @param parent The interface to add to 'implements' relationship
     * @return This builder
     */
    public JavaClassBuilder withImplement(Interface parent) {
        // A null interface is ignored.
        if (parent != null) {
            this.interfaces.add(parent);
        }

        return this;
    }

    /**
     * Add an import to result class
     */
    public JavaClassBuilder withImport(NameSpace target) {
        if (target != null) {
            this.imports.add(target);
        }

        return this;
    }

    /**
     * Add is_abstract to result class
     */
    public JavaClassBuilder withAbstract(boolean onOff) {
        this.isAbstract = onOff;
        return this;
    }

    /**
     * Add documentation to result class
     */
    public JavaClassBuilder withDocumentation(String doc) {
        this.javadoc = doc;
        return this;
    }

    /**
     * Add parent for result class
     * @param parent The class to add to 'extends' relationship
     * @return This builder
     */
    public JavaClassBuilder withExtend(GeneralClass parent) {
        // A null parent is ignored, so calling this again with null cannot clear a parent already
        // set.
        if (parent != null) {
            this.extend = parent;
        }

        return this;
    }

    /**
     * Add is_final to result class
     */
    public JavaClassBuilder withFinal(boolean onOff) {
        this.isFinal = onOff;
        return this;
    }

    /**
     * Add name to result class
     */
    public JavaClassBuilder withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Add owner to result class
     */
    public JavaClassBuilder withOwner(NameSpace owner) {
        this.owner = owner;
        return this;
    }

    /**
     * Add is_static to result class
     */
    public JavaClassBuilder withStatic(boolean onOff) {
        this.isStatic = onOff;
        return this;
    }

    /**
     * Add visibility to result class
     */
    public JavaClassBuilder withVisibility(VisibilityMode visibility) {
        this.visibility = visibility;
        return this;
    }

    /**
     * Try to find an existing JavaClass
     * @param owner The owner namespace
     * @param name The class name
     * @return null if no matching JavaClass is found, or the matching JavaClass
     */
    private JavaClass findExistingClass(NameSpace owner, String name) {
        // The first child whose name matches and that is a JavaClass wins. Same-named non-Java
        // classes are skipped.
        for (org.modelio.metamodel.uml.statik.Class child : owner.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (Objects.equals(child.getName(), name)) {
                // Check if found class is a JavaClass, return null otherwise
                if (JavaClass.canInstantiate(child)) {
                    return JavaClass.instantiate(child);
                }
            }
        }

        return null;
    }
}
