package com.ralvodex.module.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TypeLibrary.Type.Declaration }
     * 
     */
    public TypeLibrary.Type.Declaration createTypeLibraryTypeDeclaration() {
        // A context created from this package name finds its classes through this registry, so
        // every new type added to the package needs a create method here. Each method returns a
        // fresh object with all fields unset.
        return new TypeLibrary.Type.Declaration();
    }

    /**
     * Create an instance of {@link ContainerDeclaration }
     * 
     */
    public ContainerDeclaration createContainerDeclaration() {
        return new ContainerDeclaration();
    }

    /**
     * Create an instance of {@link TypeLibrary.Type }
     * 
     */
    public TypeLibrary.Type createTypeLibraryType() {
        return new TypeLibrary.Type();
    }

    /**
     * Create an instance of {@link ContainerRef }
     * 
     */
    public ContainerRef createContainerRef() {
        return new ContainerRef();
    }

    /**
     * Create an instance of {@link TypeLibrary.Type.Include }
     * 
     */
    public TypeLibrary.Type.Include createTypeLibraryTypeInclude() {
        return new TypeLibrary.Type.Include();
    }

    /**
     * Create an instance of {@link TypeLibrary.ContainerMapping }
     * 
     */
    public TypeLibrary.ContainerMapping createTypeLibraryContainerMapping() {
        return new TypeLibrary.ContainerMapping();
    }

    /**
     * Create an instance of {@link TypeLibrary }
     * 
     */
    public TypeLibrary createTypeLibrary() {
        // TypeLibrary is the only class here with @XmlRootElement, bound to the "type-library"
        // element. It is the only document root these classes declare.
        return new TypeLibrary();
    }

    /**
     * Create an instance of {@link ContainerRef.Containerref }
     * 
     */
    public ContainerRef.Containerref createContainerRefContainerref() {
        return new ContainerRef.Containerref();
    }

    /**
     * Create an instance of {@link TypeLibrary.Type.Decoration }
     * 
     */
    public TypeLibrary.Type.Decoration createTypeLibraryTypeDecoration() {
        // The returned Decoration has all four fields null. Marshalling it unchanged writes an
        // empty decoration element.
        return new TypeLibrary.Type.Decoration();
    }

}
