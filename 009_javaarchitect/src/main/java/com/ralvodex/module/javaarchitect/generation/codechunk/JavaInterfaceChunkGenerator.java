package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaFileGroup;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaStatic;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ImportZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.List;
import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Generates a Java interface declaration with its body, imports and, for the code unit's primary
 * element only, the file header and package statement (made on the class generator's pattern).
 */
public class JavaInterfaceChunkGenerator extends JavaGeneralClassChunkGenerator<JavaInterface> {

    /**
     * Processes one Interface entering the Java Model and generating the code from it.<br>
     * Generates :
     * <ol>
     * <li>The java file header before the package statement.
     * <li>The java file footer after the class.
     * <li>The imports in the imports zone.
     * <li>The comments, annotations, javadoc, and signature around the class.
     * </ol>
     * 
     * @param proxyElement the Interface to process.
     */
    @Override
    public boolean process(GenContext genContext, JavaInterface proxyElement) {
        Interface element = proxyElement.getElement();

        // No-code and extern classes produce no output at all, not even imports.
        if (proxyElement.isNoCode()) {
            return false;
        }
        if (proxyElement.isJavaExtern()) {
            // do nothing
            return false;

        }

        // Both zones are filled before the import section runs, so imports registered while
        // generating members join those added below.
        processStartZone(genContext, proxyElement, element);
        processEndZone(genContext, proxyElement, element);

        /* ================================
         *  Process the imports
         * ================================
         */

        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        ImportZone importZone = output.getImportZone();

        // Do not import the class itself
        importZone.excludeFromImports(element);

        // Add the manual imports of the element
        List<String> javaImports = proxyElement.getJavaImport();
        // A null import list is skipped. Each entry is passed through as written.
        if (javaImports != null) {
            for (String javaImport : javaImports) {
                importZone.addManualImport(javaImport);
            }
        }

        for (ElementImport theImport : element.getOwnedImport()) {
            // Static element imports become static imports. JavaFileGroup imports produce no
            // import line, and any other element import becomes a regular import.
            if (JavaStatic.canInstantiate(theImport)) {
                importZone.addStaticImport(theImport.getImportedElement());
            } else if(!JavaFileGroup.canInstantiate(theImport)){
                importZone.addImport(theImport.getImportedElement());
            }
        }

        for (PackageImport theImport : element.getOwnedPackageImport()) {
            // Each package import becomes a wildcard import of that package.
            importZone.addWildcardImport(theImport.getImportedPackage());
        }

        return true;
    }

    /**
     * Generates the start zone of the class.
     *
     * @param genContext the context.
     * @param proxyElement the class to process.
     * @param element the modelio class to process.
     */
    private void processStartZone(GenContext genContext, JavaInterface proxyElement, Interface element) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // Only the primary element of the code unit owns file-level parts: java.top and the
        // package statement. Objects.equals lets a null primary element simply count as not
        // primary.
        boolean isPrimaryElement = Objects.equals(genContext.getCodeUnit()
                .getPrimaryElement(), element);
        // generate java.top
        String topNote = proxyElement.getJavaTopNote();
        if (topNote != null) {
            if (isPrimaryElement) {
                NoteFormatter.processNote(output, CodeUnitZone.HEADER,
                        genContext.getConfig().isModelDrivenMode(), topNote, element);
            } else{
                // A top note on a non-primary class is not written; a warning names the class
                // instead.
                genContext.getReport().addWarning("G0440", //$NON-NLS-1$
                        Messages.getString("category.generation"), //$NON-NLS-1$
                        Messages.getString("G0440", element.getName()), //$NON-NLS-1$
                        new MObject[]{element});
            }
        }

        // Process the package statement
        if (isPrimaryElement) {
            ModelTree owner = element.getOwner();
            // The package statement is written only when the owner is a Java package. Otherwise no
            // package statement is emitted.
            if (JavaPackage.canInstantiate(owner)) {
                ICodeChunkGenerator<JavaPackage> signatureChunk = genContext.getConfig()
                        .getCodeChunkGenerator(JavaPackageSignatureChunkGenerator.class);
                signatureChunk.process(genContext, JavaPackage.instantiate((Package) owner));
            }
        }
    }

    /**
     * Generates the end zone of the class.
     *
     * @param genContext the context.
     * @param proxyElement the class to process.
     * @param element the modelio class to process.
     */
    private void processEndZone(GenContext genContext, JavaInterface proxyElement, Interface element) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // A non-primary class starts on a fresh line so it does not run into the preceding members
        // of its enclosing class.
        if (!Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element)) {
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        }

        // generate the comment note
        String javaComment = proxyElement.getJavaCommentNote();
        if (javaComment != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaComment, element);
        }

        // generate java.header
        String javaHeader = proxyElement.getJavaHeaderNote();
        if (javaHeader != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaHeader, element);
        }

        // generate the javadoc
        ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig().getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, element);

        // generate objid round trip annotation
        if (genContext.getConfig().isRoundTripMode()) {
            // In round-trip mode a class carries only @objid, without the @mdl marker used on
            // attributes.
            output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid"); //$NON-NLS-1$
            output.appendInZone("@objid (\"", CodeUnitZone.MAIN); //$NON-NLS-1$
            output.appendInZone(element.getUuid(), CodeUnitZone.MAIN);
            output.appendInZone("\")", CodeUnitZone.MAIN); //$NON-NLS-1$
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        }

        // generate java.annotation
        String javaAnnotations = proxyElement.getJavaAnnotationNote();
        if (javaAnnotations != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaAnnotations, element);
        }

        // generate the annotation stereotypes from the java profile
        genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);

        // generate class signature
        ICodeChunkGenerator<JavaInterface> signatureChunk = genContext.getConfig().getCodeChunkGenerator(JavaInterfaceSignatureChunkGenerator.class);
        // The signature chunk writes the declaration, and the opening brace is appended directly
        // after it on the same line.
        signatureChunk.process(genContext, proxyElement);

        // open the class block
        output.appendInZone(" {", CodeUnitZone.MAIN); //$NON-NLS-1$
        // Fields, operations, the java.member note and inner classes must stay between this call
        // and decreaseIndentLevel to be indented inside the braces.
        output.increaseIndentLevel();

        // The body order is fields, operations, java.member note, then inner classes.
        processFields(genContext, element);

        processOperations(genContext, element);

        // generate java.member
        String javaMembers = proxyElement.getJavaMembersNote();
        if (javaMembers != null) {
            // The separator is written only when a member note exists.
            output.appendSeparatorInZone(CodeUnitZone.MAIN);
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaMembers, element);
        }

        processInnerClasses(genContext, element);

        // close the class block
        output.decreaseIndentLevel();
        output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        output.appendInZone("}", CodeUnitZone.MAIN); //$NON-NLS-1$
        output.appendSeparatorInZone(CodeUnitZone.MAIN);

        // generate java.bottom
        String bottomNote = proxyElement.getJavaBottomNote();
        if (bottomNote != null) {
            boolean isPrimaryElement = Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element);
            if (isPrimaryElement) {
                NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), bottomNote, element);
            } else {
                // A bottom note on a non-primary class is not written; a warning names the class
                // instead.
                genContext.getReport().addWarning("G0441", //$NON-NLS-1$
                        Messages.getString("category.generation"), //$NON-NLS-1$
                        Messages.getString("G0441", element.getName()), //$NON-NLS-1$
                        new MObject[]{element});
            }
        }

    }

}
