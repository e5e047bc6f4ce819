/*
 * Renders the Java code of a single model element as a preview string. The constructor stores the
 * configuration, type expert and accessor manager. Each call to run wraps them, with the caller's
 * report, in a fresh GenContext and starts it on the code unit. It then tests the unit's primary
 * element against a chain of Java element kinds and hands it to the signature chunk generator for
 * the first kind that matches, or to the configuration's default generator if none matches. The
 * trimmed main zone of the context output is returned after the context is ended.
 */
package com.ralvodex.module.javaarchitect.generation.preview;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.automation.AccessorManager;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.facades.JavaRecordComponentFacade;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAnnotationSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAssociationEndSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAttributeSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaClassSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaDataTypeSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaEnumerationSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaInterfaceSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaIoParameterSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaOperationSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaPackageSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaRecordComponentSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaRecordSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaReturnParameterSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.jpms.JpmsModuleSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.impl.Logger;

import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Generator class of a preview of code for a given element.
 */
public class PreviewGenerator {

  private Logger log;
  /**
   * Configuration, type expert and accessor manager are kept for the object's lifetime and passed
   * unchanged to each GenContext built in run.
   */
  private ICodeGeneratorConfig config;
  private JavaTypeExpert typeExpert;
  private AccessorManager accessorManager;

  /**
   * Create a new preview generator.
   *
   * @param log the module logger.
   * @param config the generator configuration, (same as used for real code generation).
   * @param typeExpert expert helping to get full qualified names in case imports are not used.
   * @param accessorManager the accessor manager passed to the generation context.
   */
  public PreviewGenerator(
      Logger log,
      ICodeGeneratorConfig config,
      JavaTypeExpert typeExpert,
      AccessorManager accessorManager) {
    this.log = log;
    this.config = config;
    this.typeExpert = typeExpert;
    this.accessorManager = accessorManager;
  }

  /**
   * Run the preview generation on the primary element of the given code unit.
   *
   * @param codeUnit the code unit whose primary element is previewed.
   * @param report the report into which put errors when computing the preview.
   * @return the computed preview, empty if the element is no longer valid.
   */
  public String run(ICodeUnit codeUnit, Report report) {
    // A new context is built on every call, so generation state from one preview does not carry
    // into the next; problems found while generating are recorded in the given report.
    GenContext genContext = new GenContext(this.config, report, this.typeExpert, this.accessorManager);

    // This is mandatory to compute caches and setup some states
    genContext.start(codeUnit);

    // The element to render comes from the code unit; with PreviewCodeUnit it is the only element,
    // since its secondary elements are empty.
    ModelElement element = codeUnit.getPrimaryElement();

    // An element that is no longer valid gets an empty preview, and no chunk generator is run.
    if (!element.isValid()) {
      return "";
    } else if (JavaAnnotation.canInstantiate(element)) {
      // Kinds are tested in this order and the first match wins, so an element that several checks
      // would accept is rendered by the earliest branch; annotation is tested before class,
      // interface and record.
      genContext.getConfig().getCodeChunkGenerator(JavaAnnotationSignatureChunkGenerator.class)
          .process(genContext, JavaAnnotation.instantiate((org.modelio.metamodel.uml.statik.Class) element));
    } else if (JavaStandardAssociationEnd.canInstantiate(element)) {
      // An association end that also qualifies as a record component is rendered as a record
      // component through a typed element facade; any other Java association end uses the
      // association end generator.
      AssociationEnd assocEnd = (AssociationEnd) element;
      if (JavaRecordComponentFacade.canInstantiate(assocEnd)) {
        genContext.getConfig().getCodeChunkGenerator(JavaRecordComponentSignatureChunkGenerator.class)
            .process(genContext, TypedElementFacade.of(assocEnd));
      } else {
        genContext.getConfig().getCodeChunkGenerator(JavaAssociationEndSignatureChunkGenerator.class)
            .process(genContext, JavaStandardAssociationEnd.instantiate(assocEnd));
      }
    } else if (JavaStandardAttribute.canInstantiate(element)) {
      // Attributes follow the same split as association ends: record components get the record
      // component generator, all others the attribute signature generator.
      Attribute attribute = (Attribute) element;
      if (JavaRecordComponentFacade.canInstantiate(attribute)) {
        genContext.getConfig().getCodeChunkGenerator(JavaRecordComponentSignatureChunkGenerator.class)
            .process(genContext, TypedElementFacade.of(attribute));
      } else {
        genContext.getConfig().getCodeChunkGenerator(JavaAttributeSignatureChunkGenerator.class)
            .process(genContext, JavaStandardAttribute.instantiate(attribute));
      }

    } else if (JavaClass.canInstantiate(element)) {
      // Reached only for elements that failed the annotation, association end and attribute checks
      // above.
      genContext.getConfig().getCodeChunkGenerator(JavaClassSignatureChunkGenerator.class)
          .process(genContext, JavaClass.instantiate((org.modelio.metamodel.uml.statik.Class) element));
    } else if (JavaDataType.canInstantiate(element)) {
      // Data types, enumerations, interfaces and operations each map one-to-one to their own
      // signature generator, which is looked up by class in the configuration.
      genContext.getConfig().getCodeChunkGenerator(JavaDataTypeSignatureChunkGenerator.class)
          .process(genContext, JavaDataType.instantiate((DataType) element));
    } else if (JavaEnumeration.canInstantiate(element)) {
      genContext.getConfig().getCodeChunkGenerator(JavaEnumerationSignatureChunkGenerator.class)
          .process(genContext, JavaEnumeration.instantiate((Enumeration) element));
    } else if (JavaInterface.canInstantiate(element)) {
      genContext.getConfig().getCodeChunkGenerator(JavaInterfaceSignatureChunkGenerator.class)
          .process(genContext, JavaInterface.instantiate((Interface) element));
    } else if (JavaStandardOperation.canInstantiate(element)) {
      genContext.getConfig().getCodeChunkGenerator(JavaOperationSignatureChunkGenerator.class)
          .process(genContext, JavaStandardOperation.instantiate((Operation) element));
    } else if (JavaPackage.canInstantiate(element)) {
      // Package elements go through the package signature generator; the record branch below
      // instead builds its own generator rather than asking the configuration for one.
      genContext.getConfig().getCodeChunkGenerator(JavaPackageSignatureChunkGenerator.class)
          .process(genContext, JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) element));
    } else if (JavaRecord.canInstantiate(element)) {
      // We need to process only signature here to avoid processing children twice.
      new JavaRecordSignatureChunkGenerator(false)
          .process(genContext, JavaRecord.instantiate((org.modelio.metamodel.uml.statik.Class) element));
    } else if (JpmsModule.canInstantiate(element)) {
      // This branch calls safeInstantiate on the component, unlike the other branches, which call
      // instantiate.
      genContext.getConfig().getCodeChunkGenerator(JpmsModuleSignatureChunkGenerator.class)
          .process(genContext, JpmsModule.safeInstantiate((Component) element));
    } else if (JavaStandardParameter.canInstantiate(element)) {
      Parameter param = (Parameter) element;

      // A parameter whose returned link is set is an operation's return value and goes to the
      // return parameter generator; otherwise it is an input or output parameter.
      if (param.getReturned() != null) {
        genContext.getConfig().getCodeChunkGenerator(JavaReturnParameterSignatureChunkGenerator.class)
            .process(genContext, JavaStandardParameter.instantiate(param));
      } else {
        genContext.getConfig().getCodeChunkGenerator(JavaIoParameterSignatureChunkGenerator.class)
            .process(genContext, JavaStandardParameter.instantiate(param));
      }
    } else {
      // Fall back to the default chunk generator
      genContext.getConfig().getCodeChunkGenerator(null).process(genContext, element);
    }

    // Only the main zone is kept, trimmed of surrounding whitespace, and it is read before
    // end(codeUnit) closes the generation started at the top of run.
    String ret = genContext.getOutput().getMainZoneContent().trim();
    genContext.end(codeUnit);
    return ret;
  }
}
