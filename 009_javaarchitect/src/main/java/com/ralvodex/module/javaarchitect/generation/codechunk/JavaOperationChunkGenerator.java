/*
 * Generates a whole operation into the main zone. It writes the comment note, the Javadoc, an
 * @objid line in round-trip mode, the annotation notes and stereotypes, and then the signature
 * through JavaOperationSignatureChunkGenerator. The operation ends with either ";" or a braced
 * body. The body holds the JavaCode note followed by the JavaReturned note. When both notes are
 * empty and the configuration enables default returns, computeDefaultReturn supplies a return line
 * from the returned type. The indent level is raised for the body and lowered before the closing
 * brace.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Generates an operation: its comment, Javadoc, round-trip identifier, annotations, signature,
 * then a body holding its JavaCode note ended by its JavaReturned note (a default return when it has
 * neither and the parameter asks for one), or ";" when it is abstract, native or declared in an
 * interface without a default body.
 */
public class JavaOperationChunkGenerator implements ICodeChunkGenerator<JavaStandardOperation> {

    @Override
    public boolean process(GenContext genContext, JavaStandardOperation proxyElement) {
        // A no-code operation writes nothing, not even the leading line break, and returns false.
        if (proxyElement.isNoCode()) {
            return false;
        }
        Operation element = proxyElement.getElement();
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // Each generated operation starts on a new line, so it does not run into the preceding
        // member.
        output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        String javaComment = proxyElement.getJavaCommentNote();
        if (javaComment != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaComment, element);
        }
        ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig().getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, element);
        // In round-trip mode the operation's UUID is written as an @objid annotation line, and the
        // annotation's import is registered in the import zone.
        if (genContext.getConfig().isRoundTripMode()) {
            output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid");
            output.appendInZone("@objid (\"" + element.getUuid() + "\")" + Sys.EOL, CodeUnitZone.MAIN);
        }
        String javaAnnotations = proxyElement.getJavaAnnotationNote();
        if (javaAnnotations != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaAnnotations, element);
        }
        genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);
        ICodeChunkGenerator<JavaStandardOperation> signatureChunk = genContext.getConfig().getCodeChunkGenerator(JavaOperationSignatureChunkGenerator.class);
        signatureChunk.process(genContext, proxyElement);

        // Only a direct Interface owner counts here; the signature generator applies the same test
        // when it omits visibility and writes "default".
        boolean inInterface = element.getOwner() instanceof Interface;
        // Three cases end with ";" and no body: an abstract operation, a native one, and an
        // interface operation that is neither default nor static (isIsClass). Default and static
        // interface methods get a body.
        if (element.isIsAbstract() || proxyElement.isJavaNative() || (inInterface && !proxyElement.isJavaDefault() && !element.isIsClass())) {
            output.appendInZone(";", CodeUnitZone.MAIN);
            return true;
        }
        output.appendInZone(" {" + Sys.EOL, CodeUnitZone.MAIN);
        output.increaseIndentLevel();
        String code = proxyElement.getJavaCodeNote();
        // An empty JavaCode note counts as no code, which matters for the default-return choice
        // below.
        boolean hasCode = code != null && !code.isEmpty();
        if (hasCode) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), code, element);
        }
        String returned = proxyElement.getJavaReturnedNote();
        if (returned != null && !returned.isEmpty()) {
            // the note's own id marks its zone in model-driven mode, so that it is read back into it
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), returned,
                    element.getNote(JavaStandardOperation.MdaTypes.JAVARETURNED_NOTETYPE_ELT));
        } else if (!hasCode && genContext.getConfig().isDefaultOperationReturnOn()) {
            // A default return is written only when both notes are empty and the option is on. For
            // example, an int operation with no code gets "return 0;". A null result, as for void,
            // adds no line.
            String defaultReturn = computeDefaultReturn(genContext, element);
            if (defaultReturn != null) {
                output.appendInZone(defaultReturn + Sys.EOL, CodeUnitZone.MAIN);
            }
        }
        // The indent level is lowered before the closing brace so that the brace is written at the
        // operation's own level; no line break follows it here.
        output.decreaseIndentLevel();
        output.appendInZone("}", CodeUnitZone.MAIN);
        return true;
    }

    /**
     * "return" with the default value of the returned type: false, 0, or null.
     */
    private static String computeDefaultReturn(GenContext genContext, Operation element) {
        // Without a return parameter there is nothing to return, so no default line is produced.
        Parameter ret = element.getReturn();
        if (ret == null) {
            return null;
        }
        // Any multiplicity max other than empty, "1" or "0", such as "*" or "5", is treated as
        // multi-valued. The default is then null whatever the element type, e.g. an int return
        // with max "*" gets "return null;".
        String max = ret.getMultiplicityMax();
        if (max != null && !max.isEmpty() && !"1".equals(max) && !"0".equals(max)) {
            return "return null;";
        }
        // The type text, as JavaReturnParameterSignatureChunkGenerator computes it, selects the
        // case. Primitives map to false, '\0' or 0, "void" yields no return, and any other name,
        // including boxed types such as Integer, yields null.
        String type = JavaReturnParameterSignatureChunkGenerator.computeType(genContext, ret);
        switch (type) {
        case "boolean":
            return "return false;";
        case "void":
            return null;
        case "char":
            return "return '\\0';";
        case "byte":
        case "short":
        case "int":
        case "long":
        case "float":
        case "double":
            // A plain 0 suits every numeric primitive. Java widens the int literal for long, float
            // and double, and narrows the constant for byte and short in a return.
            return "return 0;";
        default:
            return "return null;";
        }
    }
}
