/*
 * Reads a type library XML file and builds the TypeTranslator that the generator looks C++ types
 * up in. load parses the file into JAXB objects; loadTypes turns every library type into a
 * CxxTypeDescriptor, registers it as a container or simple type, and then gives each of the eight
 * container kinds the descriptor its mapping entry resolves to. Read, parse and JAXB failures are
 * logged and end in a null result rather than an exception.
 */
package com.ralvodex.module.cxxdesigner.engine.type.library.model;

import com.ralvodex.module.cxxdesigner.engine.type.data.CLIPointerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.CxxContainerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.PointerKind;
import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.engine.type.library.jaxb.ContainerKind;
import com.ralvodex.module.cxxdesigner.engine.type.library.jaxb.ContainerRef;
import com.ralvodex.module.cxxdesigner.engine.type.library.jaxb.TypeLibrary;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * Turns a type library XML file (root {@code type-library}) into a TypeTranslator.
 */
public class LibraryModelUnmarshaller {
    /**
     * Gives the unmarshalled root object, or null after logging when the file can't be opened or
     * parsed.
     */
    private Object load(final File file) {
        try {
            // The context is bound to the JAXB classes' package and their class loader, so those
            // classes are found where they are loaded.
            final JAXBContext jaxbContext = JAXBContext
                    .newInstance(com.ralvodex.module.cxxdesigner.engine.type.library.jaxb.ObjectFactory.class.getPackage().getName(),
                            com.ralvodex.module.cxxdesigner.engine.type.library.jaxb.ObjectFactory.class.getClassLoader());
            final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            try (FileInputStream stream = new FileInputStream(file)) {
                final XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
                // Without DTD and external entity support the reader takes nothing from outside
                // the file.
                xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                return unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(stream));
            } catch (IOException | XMLStreamException e) {
                CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
            }
        } catch (final JAXBException e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }
        return null;
    }

    /**
     * @param typePath the type library file
     * @return its types, containers and container mappings; null when the file cannot be read or is no
     * type library
     */
    public TypeTranslator loadTypes(final File typePath) {
        final Object data = load(typePath);
        // A failed load is null and fails this test too, as does an XML file whose root is no type
        // library.
        if (!(data instanceof TypeLibrary)) {
            return null;
        }
        final TypeLibrary library = (TypeLibrary) data;
        final TypeTranslator translator = new TypeTranslator(library.getId(), typePath);
        // Descriptors are keyed by the JAXB type object; resolve looks them up by the object a
        // container reference names, so a hit needs that object to be the library's own type
        // entry.
        final Map<TypeLibrary.Type, CxxTypeDescriptor> descriptors = new HashMap<>();
        for (final TypeLibrary.Type type : library.getType()) {
            final CxxTypeDescriptor descriptor = makeDescriptor(type);
            descriptors.put(type, descriptor);
            // A type with a container element goes to the container table, any other to the simple
            // types; both are registered under their library name.
            if (type.getContainer() != null) {
                translator.addContainerType(type.getName(), descriptor);
            } else {
                translator.addSimpleType(type.getName(), descriptor);
            }
        }

        final TypeLibrary.ContainerMapping mapping = library.getContainerMapping();
        if (mapping != null) {
            // A kind whose mapping element is absent maps to null here and so resolves to nothing.
            final Map<CxxContainerKind, ContainerRef> refs = new EnumMap<>(CxxContainerKind.class);
            refs.put(CxxContainerKind.OrderedMap, mapping.getOrderedMap());
            refs.put(CxxContainerKind.UnorderedMap, mapping.getUnorderedMap());
            refs.put(CxxContainerKind.OrderedMultiMap, mapping.getOrderedMultiMap());
            refs.put(CxxContainerKind.UnorderedMultiMap, mapping.getUnorderedMultiMap());
            refs.put(CxxContainerKind.OrderedSet, mapping.getOrderedSet());
            refs.put(CxxContainerKind.UnorderedSet, mapping.getUnorderedSet());
            refs.put(CxxContainerKind.OrderedCollection, mapping.getOrderedCollection());
            refs.put(CxxContainerKind.UnorderedCollection, mapping.getUnorderedCollection());
            for (final CxxContainerKind kind : CxxContainerKind.values()) {
                final CxxTypeDescriptor descriptor = resolve(kind, refs, descriptors, 0);
                // Kinds that resolve to no descriptor get no mapping at all.
                if (descriptor != null) {
                    translator.addMapping(kind, descriptor);
                }
            }
        }
        return translator;
    }

    /**
     * A kind maps to the first container that its entry names; a degraded kind sends it on to the
     * mapping of another kind.
     */
    private static CxxTypeDescriptor resolve(final CxxContainerKind kind, final Map<CxxContainerKind, ContainerRef> refs,
            final Map<TypeLibrary.Type, CxxTypeDescriptor> descriptors, final int depth) {
        final ContainerRef ref = refs.get(kind);
        // The depth limit ends degradation cycles: if OrderedSet degrades to UnorderedSet and
        // back, the recursion gives up past depth eight and the caller moves on to its next entry.
        if (ref == null || depth > CxxContainerKind.values().length) {
            return null;
        }
        // Entries are tried in document order and the first one that yields a descriptor wins; a
        // reference to a type the library lacks is passed over.
        for (final Object entry : ref.getDegradedKindOrContainerref()) {
            if (entry instanceof ContainerRef.Containerref) {
                final Object target = ((ContainerRef.Containerref) entry).getName();
                if (descriptors.get(target) != null) {
                    return descriptors.get(target);
                }
            } else if (entry instanceof ContainerKind) {
                // The XML kind's text must be exactly a CxxContainerKind name, or valueOf throws
                // IllegalArgumentException.
                final CxxContainerKind degraded = CxxContainerKind.valueOf(((ContainerKind) entry).value());
                final CxxTypeDescriptor descriptor = resolve(degraded, refs, descriptors, depth + 1);
                if (descriptor != null) {
                    return descriptor;
                }
            }
        }
        return null;
    }

    private static CxxTypeDescriptor makeDescriptor(final TypeLibrary.Type type) {
        // Without a declaration element the type is declared under its library name; a declaration
        // is trimmed of surrounding whitespace.
        final String declaration = type.getDeclaration() != null ? type.getDeclaration().getValue() : type.getName();
        final String include = type.getInclude() != null ? type.getInclude().getPath() : null;
        final String containerName = type.getContainer() != null ? type.getContainer().getName() : null;
        final CxxTypeDescriptor descriptor = new CxxTypeDescriptor(type.getName(), declaration == null ? null : declaration.trim(), include, containerName);
        final TypeLibrary.Type.Decoration decoration = type.getDecoration();
        if (decoration != null) {
            if (decoration.getParameterPassing() != null) {
                // The XML enums are mapped by constant name, so each value must exist in the
                // matching engine enum; missing decorations keep the descriptor's VALUE and NONE
                // defaults.
                descriptor.setParameterPassingMode(CxxTypeDescriptor.PassingMode.valueOf(decoration.getParameterPassing().name()));
            }
            if (decoration.getReturnPassing() != null) {
                descriptor.setReturnPassingMode(CxxTypeDescriptor.PassingMode.valueOf(decoration.getReturnPassing().name()));
            }
            if (decoration.getClassStorage() != null) {
                descriptor.setClassStorage(PointerKind.valueOf(decoration.getClassStorage().name()));
            }
            if (decoration.getCliClassStorage() != null) {
                descriptor.setCliClassStorage(CLIPointerKind.valueOf(decoration.getCliClassStorage().name()));
            }
        }
        if (type.getContainer() != null && type.getContainer().getValueTypeInclude() != null) {
            // The value type include setting must read AUTO, ALWAYS or NEVER exactly; when absent
            // it stays AUTO.
            descriptor.setValueTypeIncludeMode(CxxTypeDescriptor.IncludeMode.valueOf(type.getContainer().getValueTypeInclude()));
        }
        return descriptor;
    }
}
