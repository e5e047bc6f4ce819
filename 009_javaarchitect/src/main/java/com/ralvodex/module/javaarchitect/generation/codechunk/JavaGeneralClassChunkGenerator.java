/*
 * Holds the body-writing steps that the type generators share: the fields, operations and nested
 * types of a classifier. Each member goes to the chunk generator that the configuration registers
 * for its kind. A separator is written into the MAIN zone only after that generator reports it
 * produced code, so skipped members leave no gap. Subclasses call these methods between their own
 * braces. Nested types are handed back to the type generators, and the data type generator, for
 * one, calls processInnerClasses again, so nesting recurses.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;

import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;

/**
 * What the generators of classes, interfaces, enumerations, records and annotations share: the
 * members of a classifier's body (fields, operations, nested types), each through the chunk
 * generator of its kind, separated by blank lines.
 * @param <T> the proxy of the generated classifier.
 */
public abstract class JavaGeneralClassChunkGenerator<T> implements ICodeChunkGenerator<T> {

    /**
     * The attributes, then the navigable association ends, of the classifier.
     */
    @SuppressWarnings("unchecked")
    protected void processFields(GenContext genContext, Classifier element) {
        // Attributes come first. An attribute that carries the Java property extension goes to the
        // property generator, and any other goes to the plain attribute generator.
        for (Attribute attribute : element.getOwnedAttribute()) {
            boolean produced;
            if (JavaAttributeProperty.canInstantiate(attribute)) {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaAttributePropertyChunkGenerator.class)
                        .process(genContext, JavaAttributeProperty.instantiate(attribute));
            } else {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaAttributeChunkGenerator.class)
                        .process(genContext, JavaStandardAttribute.instantiate(attribute));
            }
            // The separator follows the returned flag. With three attributes and the middle one
            // skipped, two separators are written, not three.
            if (produced) {
                genContext.getOutput().appendSeparatorInZone(CodeUnitZone.MAIN);
            }
        }
        for (AssociationEnd end : element.getOwnedEnd()) {
            // An association end with no target is skipped before any generator sees it, so no
            // separator is added for it.
            if (end.getTarget() == null) {
                continue;
            }
            boolean produced;
            // The same split as for attributes: property ends go to the property generator and all
            // others to the standard end generator.
            if (JavaAssociationEndProperty.canInstantiate(end)) {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaAssociationEndPropertyChunkGenerator.class)
                        .process(genContext, JavaAssociationEndProperty.instantiate(end));
            } else {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaAssociationEndChunkGenerator.class)
                        .process(genContext, JavaStandardAssociationEnd.instantiate(end));
            }
            if (produced) {
                genContext.getOutput().appendSeparatorInZone(CodeUnitZone.MAIN);
            }
        }
    }

    /**
     * The operations of the classifier.
     */
    protected void processOperations(GenContext genContext, Classifier element) {
        // The operation generator is looked up once and reused for every operation of the
        // classifier.
        ICodeChunkGenerator<JavaStandardOperation> operationChunk = genContext.getConfig().getCodeChunkGenerator(JavaOperationChunkGenerator.class);
        for (Operation op : element.getOwnedOperation()) {
            if (operationChunk.process(genContext, JavaStandardOperation.instantiate(op))) {
                genContext.getOutput().appendSeparatorInZone(CodeUnitZone.MAIN);
            }
        }
    }

    /**
     * The types nested in the element, each through the generator of its kind.
     */
    protected void processInnerClasses(GenContext genContext, NameSpace element) {
        // Only owned elements that are general classes are visited, in the order the model returns
        // them.
        for (GeneralClass inner : element.getOwnedElement(GeneralClass.class)) {
            boolean produced = false;
            // The tests run in this order and the first match wins, so a Class that qualifies as
            // more than one kind is written by the earliest branch; a type that matches none stays
            // unproduced and gets no separator.
            if (JavaClass.canInstantiate(inner)) {
                // The first three kinds share the cast to the UML Class, while interfaces,
                // enumerations and data types are cast to their own metaclass.
                produced = genContext.getConfig().getCodeChunkGenerator(JavaClassChunkGenerator.class).process(genContext, JavaClass.instantiate((org.modelio.metamodel.uml.statik.Class) inner));
            } else if (JavaAnnotation.canInstantiate(inner)) {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaAnnotationChunkGenerator.class).process(genContext, JavaAnnotation.instantiate((org.modelio.metamodel.uml.statik.Class) inner));
            } else if (JavaRecord.canInstantiate(inner)) {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaRecordChunkGenerator.class).process(genContext, JavaRecord.instantiate((org.modelio.metamodel.uml.statik.Class) inner));
            } else if (JavaInterface.canInstantiate(inner)) {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaInterfaceChunkGenerator.class).process(genContext, JavaInterface.instantiate((Interface) inner));
            } else if (JavaEnumeration.canInstantiate(inner)) {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaEnumerationChunkGenerator.class).process(genContext, JavaEnumeration.instantiate((Enumeration) inner));
            } else if (JavaDataType.canInstantiate(inner)) {
                produced = genContext.getConfig().getCodeChunkGenerator(JavaDataTypeChunkGenerator.class).process(genContext, JavaDataType.instantiate((DataType) inner));
            }
            if (produced) {
                genContext.getOutput().appendSeparatorInZone(CodeUnitZone.MAIN);
            }
        }
    }
}
