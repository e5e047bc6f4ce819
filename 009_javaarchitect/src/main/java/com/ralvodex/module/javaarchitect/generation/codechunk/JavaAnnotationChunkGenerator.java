/*
 * Generates the Java source for a modeled annotation type into the code unit output held by the
 * GenContext. process returns early for no-code or extern elements; otherwise it writes the start
 * zone (top note and package declaration), then the end zone (notes, meta-annotations, signature,
 * body, bottom note), and then fills the import zone. The helper methods all append to that one
 * shared output, so the order of calls in processEndZone is the order of the text in the MAIN
 * zone. Members an annotation type cannot declare, such as property-stereotyped members, some
 * association ends and operations, are reported as warnings and not generated.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaFileGroup;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaStatic;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ImportZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.metamodel.uml.statik.StructuralFeature;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Element chunk generator for Java annotation.
 */
public class JavaAnnotationChunkGenerator extends JavaGeneralClassChunkGenerator<JavaAnnotation> {

    @Override
    public boolean process(final GenContext genContext, final JavaAnnotation proxyElement) {
        final org.modelio.metamodel.uml.statik.Class element = proxyElement.getElement();

        // Returning false tells the caller that nothing was produced, and in that case neither the
        // output nor the import zone is touched.
        if (proxyElement.isNoCode() || proxyElement.isJavaExtern()) 
                return false;
        // The start zone must be written before the end zone because both append to the same
        // output, and the header and package declaration have to come first.
        processStartZone(genContext, proxyElement, element);
        processEndZone(genContext, proxyElement, element);
        
        // Compute import
      final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure)genContext.getOutput();
      final ImportZone importZone = output.getImportZone();
      
      // Keeps the annotation being generated out of its own import list, before any other imports
      // are added.
      importZone.excludeFromImports(element);
      
      final List<String> javaImports = proxyElement.getJavaImport();
      // A null list means there are no manual imports; each entry is passed on as written, with no
      // checking.
      if (javaImports !=  null) 
      	for(String javaImport : javaImports) {
      		importZone.addManualImport(javaImport);
      	}
          
      for (ElementImport theImport : element.getOwnedImport()){
      	 // Imports carrying the static stereotype become static imports, and file-group imports
      	 // are skipped here. Every other element import becomes a regular import of the imported
      	 // element.
      	 if (JavaStatic.canInstantiate(theImport)) {
      		importZone.addStaticImport(theImport.getImportedElement());     
      	 }else if (!JavaFileGroup.canInstantiate(theImport)){
      		importZone.addImport(theImport.getImportedElement());
      	 }
      }
 
      // Each package import becomes a wildcard import of the imported package.
      for (PackageImport theImport  : element.getOwnedPackageImport()){
           importZone.addWildcardImport(theImport.getImportedPackage());
      }
         
      // Reports that the annotation was generated.
      return true;
    }


    /**
     * Generates the header note and, for the primary element, the package declaration.
     */
    private void processStartZone(final GenContext genContext, final JavaAnnotation proxyElement, final org.modelio.metamodel.uml.statik.Class element) {
        final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        
        // The primary element is the top-level type of the code unit, and a nested annotation
        // shares that unit with its owner. File-level content is therefore written only when this
        // element is the primary one.
        final boolean isPrimaryElement = Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element);
 
        final String topNote = proxyElement.getJavaTopNote();
        if (topNote !=  null) {
        	if (isPrimaryElement) {
			        NoteFormatter.processNote(output,
			        		ICodeUnitStructure.CodeUnitZone.HEADER,
			        		genContext.getConfig().isModelDrivenMode(),
			        		topNote,
			        		element);
			    } else {
			    	
			    	// A nested annotation has no file header of its own, so its top note is
			    	// dropped and reported as warning G0640.
			    	genContext.getReport().addWarning("G0640", 
			    			Messages.getString("category.generation"), 
			    			Messages.getString("G0640", element.getName()),
			    			new MObject[]{element});
			    }   
        }
 
        if (isPrimaryElement) {
        	final ModelTree owner = element.getOwner();
        	// A primary annotation whose owner is not a Java package gets no package declaration.
        	if (JavaPackage.canInstantiate(owner)) {
        		final ICodeChunkGenerator<JavaPackage> signatureChunk= genContext.getConfig().getCodeChunkGenerator(JavaPackageSignatureChunkGenerator.class);
            // The package line is written by the package signature generator taken from the
            // config, so its format is defined there.
            signatureChunk.process(genContext, JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package)owner));
        	}

        }
    }


    /**
     * Generates the annotation declaration with its notes, annotations, signature and body.
     */
    private void processEndZone(final GenContext genContext, final JavaAnnotation proxyElement, final org.modelio.metamodel.uml.statik.Class element) {
        final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // A nested annotation follows other members of its owner in the MAIN zone, so a line break
        // is added first to keep it off the previous text.
        if (!Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element) ) {
            // Separate a nested element from what precedes it
        	output.appendInZone(Sys.EOL , ICodeUnitStructure.CodeUnitZone.MAIN);    
        }
            
        
        // The comment note, header note and javadoc are written in this order above any
        // annotations, so they come before the declaration.
        final String javaComment = proxyElement.getJavaCommentNote();
        if (javaComment != null) {
        	
        	NoteFormatter.processNote(output,
        		ICodeUnitStructure.CodeUnitZone.MAIN,
        		genContext.getConfig().isModelDrivenMode(),
        		javaComment,
        		element);
	     }
        
        final String javaHeader = proxyElement.getJavaHeaderNote();
        if (javaHeader != null) {
        	NoteFormatter.processNote(output,
        		ICodeUnitStructure.CodeUnitZone.MAIN,
        		genContext.getConfig().isModelDrivenMode(),
        		javaHeader,
        		element);
	     }
        
        final ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig().getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, element);
 
        // In round-trip mode the element UUID is written as an objid annotation on its own line,
        // for example @objid ("<uuid>"), and the import for that annotation type is added.
        if (genContext.getConfig().isRoundTripMode()) {
        	output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid");
            output.appendInZone("@objid (\"", ICodeUnitStructure.CodeUnitZone.MAIN);
            output.appendInZone(element.getUuid(), ICodeUnitStructure.CodeUnitZone.MAIN);
            output.appendInZone("\")", ICodeUnitStructure.CodeUnitZone.MAIN);
            output.appendInZone(Sys.EOL , ICodeUnitStructure.CodeUnitZone.MAIN);
        }
        
        final String javaAnnotations = proxyElement.getJavaAnnotationNote();
        if (javaAnnotations != null) {
        	NoteFormatter.processNote(output,
        		ICodeUnitStructure.CodeUnitZone.MAIN,
        		genContext.getConfig().isModelDrivenMode(),
        		javaAnnotations,
        		element);
	     }
        
        // Stereotype-driven annotations come after the annotation note and before the
        // java.lang.annotation meta-annotations below.
        genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, ICodeUnitStructure.CodeUnitZone.MAIN, element);
        
        //@Documented
        computeDocumentedAnnotation(proxyElement, output);
        
        //@Inherited
        computeInheritedAnnotation(proxyElement, output);
        
        //@Retention
        computeRetentionAnnotation(genContext, proxyElement);
        
        //@Target
        computeTargetAnnotation(genContext, proxyElement);
        
        // Annotation signature
        final ICodeChunkGenerator<JavaAnnotation> signatureChunk = genContext.getConfig().getCodeChunkGenerator(JavaAnnotationSignatureChunkGenerator.class);
        // The signature generator writes the modifiers, the @interface keyword and the name, so
        // the opening brace appended next ends up on the same line.
        signatureChunk.process(genContext, proxyElement);
        
        output.appendInZone(" {", ICodeUnitStructure.CodeUnitZone.MAIN);
        // Every line of the body is indented one level deeper; the matching decrease comes just
        // before the closing brace.
        output.increaseIndentLevel();
        
        final List<StructuralFeature> ownedProperties = new ArrayList<>();
        for (Attribute attribute : element.getOwnedAttribute() ) {
            boolean produced = false;
            // Property-stereotyped attributes are not generated and are only collected for warning
            // G0630. Other attributes go to the attribute generator, and a separator follows only
            // when that generator reports it produced output.
            if (JavaAttributeProperty.canInstantiate(attribute)) {
            	ownedProperties.add(attribute);
            } else {
            	// Attributes
                final ICodeChunkGenerator<JavaStandardAttribute> attributeChunk = genContext.getConfig().getCodeChunkGenerator(JavaAttributeChunkGenerator.class);
                final JavaStandardAttribute javaAttribute = JavaStandardAttribute.instantiate(attribute);
                produced = attributeChunk.process(genContext, javaAttribute);
            }
            if (produced) {
                output.appendSeparatorInZone(ICodeUnitStructure.CodeUnitZone.MAIN);				
            }
        }
        
        final List<AssociationEnd> ownedNonStaticEnds = new ArrayList<>();
        for (AssociationEnd associationEnd :  element.getOwnedEnd() ) {
           // Associations
           boolean produced = false;
           // Association ends are split three ways. Property-stereotyped ends join the G0630 list,
           // ends whose isIsClass is false are collected for G0631, and only the remaining ends
           // with isIsClass true are generated.
           if (JavaAssociationEndProperty.canInstantiate(associationEnd)) {
           	ownedProperties.add(associationEnd);
           } else if (!associationEnd.isIsClass()) {
           	ownedNonStaticEnds.add(associationEnd);
           } else {
          final ICodeChunkGenerator<JavaStandardAssociationEnd> associationEndChunk = genContext.getConfig().getCodeChunkGenerator(JavaAssociationEndChunkGenerator.class);
          final JavaStandardAssociationEnd javaAssociationEnd = JavaStandardAssociationEnd.instantiate(associationEnd);
          produced = associationEndChunk.process(genContext, javaAssociationEnd);
         }
		
         if (produced) {
             output.appendSeparatorInZone(ICodeUnitStructure.CodeUnitZone.MAIN);				
         }
        }
        
        // One warning covers every offending end, listing them all as its elements, rather than
        // one warning per end.
        if (ownedNonStaticEnds.isEmpty() == false) {
        	genContext.getReport().addWarning("G0631", 
        			Messages.getString("category.generation"), 
        			Messages.getString("G0631", element.getName()),
        			ownedNonStaticEnds.toArray(new MObject[0]));
        }
        
        if (ownedProperties.isEmpty() == false) {
       	 genContext.getReport().addWarning("G0630", 
       			 Messages.getString("category.generation"), 
       			 Messages.getString("G0630", element.getName()),
       			 ownedProperties.toArray(new MObject[0]));
        }
        
        final List<Operation> ownedOperation = element.getOwnedOperation();
        // Operations are never generated for an annotation; any owned operation leads to a single
        // warning G0632 that lists all of them.
        if (ownedOperation.isEmpty() == false ) {
      	genContext.getReport().addWarning("G0632", 
         			Messages.getString("category.generation"), 
         			Messages.getString("G0632", element.getName()),
         			ownedOperation.toArray(new MObject[0]));
        }
        
        final String javaMembers = proxyElement.getJavaMembersNote();
        if (javaMembers != null) {
        	// A separator is added first so the members note does not run into the last generated
        	// member.
        	output.appendSeparatorInZone(ICodeUnitStructure.CodeUnitZone.MAIN);
        	NoteFormatter.processNote(output,
        		ICodeUnitStructure.CodeUnitZone.MAIN,
        		genContext.getConfig().isModelDrivenMode(),
        		javaMembers,
        		element);
        }
        
        // Inner classes
        processInnerClasses(genContext, element);
        
        output.decreaseIndentLevel();
        // The closing brace goes on a new line after the indent has been lowered, so it lines up
        // with the declaration.
        output.appendInZone("\n}", ICodeUnitStructure.CodeUnitZone.MAIN);
        
        // The separator is added whether or not a bottom note follows.
        output.appendSeparatorInZone(ICodeUnitStructure.CodeUnitZone.MAIN);
        
        final String bottomNote = proxyElement.getJavaBottomNote();
        if (bottomNote != null) {
	    		   // As with the top note, the bottom note is written only for the primary
	    		   // element; on a nested annotation it is dropped with warning G0641.
	    		   final boolean isPrimaryElement = Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element);
	    		   if (isPrimaryElement) {
	    			   NoteFormatter.processNote(output,
	    			   		ICodeUnitStructure.CodeUnitZone.MAIN,
	    			   		genContext.getConfig().isModelDrivenMode(),
	    			   		bottomNote,
	    			   		element);
	    		   } else {
	    		    	
	    		    	genContext.getReport().addWarning("G0641", 
	    		    			Messages.getString("category.generation"), 
	    		    			Messages.getString("G0641", element.getName()),
	    		    			new MObject[]{element});
	    		    }   

        }

    }


	/**
	 * Compute Documented Annotation.
	 * 
	 * @param proxyElement The Java annotation from which to generate the annotation 
	 * @param output a CodeUnitStructure
	 */
	protected void computeDocumentedAnnotation(final JavaAnnotation proxyElement, final AbstractCodeUnitStructure output) {
		// When the flag is set, writes @Documented on its own line and imports
		// java.lang.annotation.Documented; when it is not set, nothing is written.
		if (proxyElement.isJavaDocumentedAnnotation()) {
			output.appendInZone(
					"@Documented",
					ICodeUnitStructure.CodeUnitZone.MAIN);
			output.appendInZone(Sys.EOL,ICodeUnitStructure.CodeUnitZone.MAIN);
			output.getImportZone().addManualImport(Documented.class.getName());
		}
	}


	/**
	 * Compute Inherited Annotation.
	 * 
	 * @param proxyElement The Java annotation from which to generate the annotation 
	 * @param output a CodeUnitStructure
	 */
	protected void computeInheritedAnnotation(final JavaAnnotation proxyElement, final AbstractCodeUnitStructure output) {
		// When the flag is set, writes @Inherited on its own line and imports
		// java.lang.annotation.Inherited; when it is not set, nothing is written.
		if (proxyElement.isJavaInheritedAnnotation()) {
			output.appendInZone(
					"@Inherited",
					ICodeUnitStructure.CodeUnitZone.MAIN);
			output.appendInZone(Sys.EOL,ICodeUnitStructure.CodeUnitZone.MAIN);
			output.getImportZone().addManualImport(Inherited.class.getName());
		}
	}


	/**
	 * Compute Target Annotation.
	 * 
	 * @param genContext  Current generation context
	 * @param proxyElement The Java annotation from which to generate the annotation 
	 */
	protected void computeTargetAnnotation(final GenContext genContext, final JavaAnnotation proxyElement) {
		// A null list means no @Target is written and no imports are added. An empty list still
		// produces "@Target({})" along with both imports.
		final List<String> targets = proxyElement.getJavaTargetAnnotation();
		if (targets == null) {
			return;
		}

		final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

		output.getImportZone().addManualImport(Target.class.getName());
		output.getImportZone().addManualImport(ElementType.class.getName());

		output.appendInZone("@Target({", ICodeUnitStructure.CodeUnitZone.MAIN);

		for (Iterator<String> iterator = targets.iterator(); iterator.hasNext();) {
			final String target = iterator.next();

			// A target that starts with the fully qualified or the short ElementType prefix is
			// written unchanged, and any other value gets "ElementType." in front. For example,
			// "METHOD" becomes ElementType.METHOD, while "ElementType.FIELD" stays as it is.
			int pos = target.indexOf("java.lang.annotation.ElementType.");
			if (pos != 0) {
				pos = target.indexOf("ElementType.", 0);

				// check if there is already a ElementType. before target name
				if (pos == 0) {
					// Do not append ElementType. if the string first element is ElementType
					output.appendInZone("", ICodeUnitStructure.CodeUnitZone.MAIN);
				} else {
					output.appendInZone("ElementType.", ICodeUnitStructure.CodeUnitZone.MAIN);
				}
			}

			output.appendInZone(target,ICodeUnitStructure.CodeUnitZone.MAIN);
			
			// Entries are separated by ", " with nothing after the last one, so [TYPE, METHOD]
			// gives @Target({ElementType.TYPE, ElementType.METHOD}).
			if (iterator.hasNext()) {
				output.appendInZone(", ",ICodeUnitStructure.CodeUnitZone.MAIN);
			}
		}
		output.appendInZone("})", ICodeUnitStructure.CodeUnitZone.MAIN);
		output.appendInZone(Sys.EOL,ICodeUnitStructure.CodeUnitZone.MAIN);
	}


	/**
	 * Compute Retention Annotation.
	 * 
	 * @param genContext  Current generation context
	 * @param proxyElement The Java annotation from which to generate the annotation 
	 */
	protected void computeRetentionAnnotation(final GenContext genContext, final JavaAnnotation proxyElement) {
		// Takes the output from the GenContext rather than as a parameter; this is the same
		// structure the other helpers write to.
		final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

		final String retentionAnnotation = proxyElement.getJavaRetentionAnnotation();
		if (retentionAnnotation != null) {
			output.getImportZone().addManualImport(Retention.class.getName());
			output.getImportZone().addManualImport(RetentionPolicy.class.getName());
			output.appendInZone("@Retention(", ICodeUnitStructure.CodeUnitZone.MAIN);
			
			// The same prefix rule as for @Target applies here. For example, "RUNTIME" gives
			// @Retention(RetentionPolicy.RUNTIME), while a value that already starts with either
			// RetentionPolicy prefix is written unchanged.
			int pos = retentionAnnotation.indexOf("java.lang.annotation.RetentionPolicy.");
			if (pos != 0) {
				pos = retentionAnnotation.indexOf("RetentionPolicy.", 0);
				
				// check if there is already a RetentionPolicy. before target name
				if (pos == 0) {
					// Do not append RetentionPolicy. if the string first element is RetentionPolicy
					output.appendInZone("", ICodeUnitStructure.CodeUnitZone.MAIN);
				} else {
					output.appendInZone("RetentionPolicy.", ICodeUnitStructure.CodeUnitZone.MAIN);
				}
			}
			
			
			output.appendInZone(retentionAnnotation, ICodeUnitStructure.CodeUnitZone.MAIN);
			output.appendInZone(")", ICodeUnitStructure.CodeUnitZone.MAIN);
			output.appendInZone(Sys.EOL,ICodeUnitStructure.CodeUnitZone.MAIN);
		}
	}

}
