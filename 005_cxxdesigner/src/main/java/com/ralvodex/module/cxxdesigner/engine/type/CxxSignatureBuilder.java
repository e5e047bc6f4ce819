/*
 * Answers the type questions of C++ code generation: signatures, header signatures, bare types and
 * include lists for attributes, association ends and parameters, plus lookups by type name. The
 * constructor loads a type library into a TypeTranslator and a guessing model into a
 * GuessedSignatureBuilder. Each element-based method asks isAutoGuessed whether to use the guessed
 * builder or the annotated builder, and passes the shared translator to whichever it picks.
 * Lookups by name skip both builders and go straight to the translator.
 */
package com.ralvodex.module.cxxdesigner.engine.type;

import com.ralvodex.module.cxxdesigner.engine.type.annotated.AnnotatedSignatureBuilder;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.GuessedSignatureBuilder;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.model.GuessingModelUnmarshaller;
import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;
import com.ralvodex.module.cxxdesigner.engine.type.library.model.LibraryModelUnmarshaller;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Parameter;

public class CxxSignatureBuilder implements ISignatureBuilder {

    /**
     * Whether the guessing system is activated
     * @see {@link CxxSignatureBuilder#isAutoGuessed(ModelElement)}
     */
    private boolean useGuessing = false;

    /**
     * The type translator, containing all C++ types from the type library model and their description
     */
    public TypeTranslator typeTranslator = null ;
    /**
     * Handles every element for which isAutoGuessed is false, and every makeContainer call
     * whatever the guessing setting.
     */
    public AnnotatedSignatureBuilder annotatedSignatureBuilder = null;
    /**
     * Wraps the loaded guessing model and is consulted only when isAutoGuessed returns true.
     */
    public GuessedSignatureBuilder guessedSignatureBuilder = null;



    /**
     * Initialize the CxxSignatureBuilder, loading type and guessing models
     *
     * @param typePath path to the type library model
     * @param guessingPath path to the guessing model
     * @param guess set this to true to activate the guessing system
     */
    public CxxSignatureBuilder(File typePath, File guessingPath, boolean guess) {
        // The type library is loaded first because the resulting translator is passed to both
        // builders on every later call.
        LibraryModelUnmarshaller libraryUnmarshaller = new LibraryModelUnmarshaller();
        this.typeTranslator = libraryUnmarshaller.loadTypes(typePath);

        this.annotatedSignatureBuilder = new AnnotatedSignatureBuilder();

        GuessingModelUnmarshaller guessingUnmarshaller = new GuessingModelUnmarshaller();
        // The guessing model is loaded even when guess is false, so guessingPath is read in either
        // case.
        this.guessedSignatureBuilder = new GuessedSignatureBuilder(guessingUnmarshaller.loadGuessing(guessingPath));

        // This flag is read only by isAutoGuessed, so changing it after construction switches all
        // later routing without reloading anything.
        this.useGuessing = guess;
    }

    /**
     * Returns if the guessing system is activated for the given element
     * @param element the model element
     * @return true if guessing is enabled and the element is not tagged NoAuto
     */
    private boolean isAutoGuessed(ModelElement element) {
        // Element-level opt-out: with useGuessing true, an element tagged NoAuto by the
        // CxxDesigner module returns false and goes to the annotated builder, while an untagged
        // one returns true and is guessed.
        return this.useGuessing && !element.isTagged("CxxDesigner", "Cxx.Decoration.NoAuto");
    }

    @Override
    public String makeCxxSignature(Attribute element){
        String ret;
        // Passes the CXX kind; the HXX and TYPE methods below use the same routing and differ only
        // in the kind argument given to the builder.
        if (this.isAutoGuessed(element))
            ret = this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.CXX);
        else
            ret = this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.CXX);
        return ret;
    }

    @Override
    public String makeCxxSignature(AssociationEnd element) {
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.CXX);
        else
            return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.CXX);
    }

    @Override
    public String makeCxxSignature(Parameter element) {
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.CXX);
        else
            return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.CXX);
    }

    /**
     * Include lists follow the same guessed-or-annotated choice as the signatures, so the includes
     * produced for an element come from the same builder as its type text.
     */
    @Override
    public List<String> makeImports(Parameter element) {
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeImports(element, this.typeTranslator);
        else
            return this.annotatedSignatureBuilder.makeImports(element, this.typeTranslator);
    }

    @Override
    public List<String> makeImports(AssociationEnd element) {
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeImports(element, this.typeTranslator);
        else
            return this.annotatedSignatureBuilder.makeImports(element, this.typeTranslator);
    }

    @Override
    public List<String> makeImports(Attribute element) {
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeImports(element, this.typeTranslator);
        else
            return this.annotatedSignatureBuilder.makeImports(element, this.typeTranslator);
    }



    @Override
    public String getCxxType(String key) {
        // Searches only the value types, not the containers, so a key known only as a container
        // yields null here, unlike makeImport.
        CxxTypeDescriptor type = this.typeTranslator.getCxxType(key);
        return type != null ? type.getDeclaration() : null;
    }

    @Override
    public String makeHxxSignature(Attribute element){
        String ret;
        if (this.isAutoGuessed(element))
            ret = this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.HXX);
        else
            ret = this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.HXX);
        return ret;
    }


    @Override
    public String makeHxxSignature(AssociationEnd element){
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.HXX);
        else
            return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.HXX);
    }


    @Override
    public String makeHxxSignature(Parameter element){
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.HXX);
        else
            return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.HXX);
    }



    @Override
    public String makeImport(String key) {
        // Value types are searched before containers; if a key is in both, the value type's
        // include wins, and null means the key is in neither.
        CxxTypeDescriptor type = this.typeTranslator.getCxxType(key);
        if (type != null)
            return type.getInclude();
        else {
            // Fallback for keys registered only as containers, such as a collection name, which
            // then return the container's include.
            type = this.typeTranslator.getContainerCxxType(key);
            if (type != null)
                return type.getInclude();
            else
                return null;
        }
    }

    @Override
    public Set<String> getAllCollections(){
        // Copying into a new HashSet lets "array" be added without touching the translator's own
        // set; "array" is present even if the library lists no such collection.
        Set<String> collections = new HashSet<>(this.typeTranslator.getAllCollections());
        collections.add("array");
        return collections;
    }

    @Override
    public Set<String> getAllTypes(){
        return this.typeTranslator.getAllTypes();
    }


    @Override
    public String getCxxName(String key) {
        // Checks containers first, the reverse of makeImport, so a key in both tables resolves to
        // its container name here.
        CxxTypeDescriptor type = this.typeTranslator.getContainerCxxType(key);
        if (type == null) {
            type = this.typeTranslator.getCxxType(key);
            if (type != null) {
                return type.getDeclaration();
            }
            // An unknown key is returned unchanged, so callers always get a non-null name when
            // given a non-null key.
            return key;
        }
        return type.getContainerName();
    }

    @Override
    public String makeContainer(String decoratedType, String key, String containerName) {
        // Container construction always goes through the annotated builder; no guessing or NoAuto
        // check applies here.
        return this.annotatedSignatureBuilder.makeContainer(this.typeTranslator, decoratedType, key, containerName);
    }



    @Override
    public String makeType(Attribute element) {
        String ret;
        if (this.isAutoGuessed(element))
            ret = this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.TYPE);
        else
            ret = this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.TYPE);
        return ret;
    }

    @Override
    public String makeType(AssociationEnd element) {
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.TYPE);
        else
            return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.TYPE);
    }

    @Override
    public String makeType(Parameter element) {
        if (this.isAutoGuessed(element))
            return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.TYPE);
        else
            return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.TYPE);
    }

    @Override
    public CxxTypeDescriptor.IncludeMode isValueTypeIncludeGenerated(String containerName) {
        CxxTypeDescriptor containerDescriptor = this.typeTranslator.getContainerCxxType(containerName);
        // An unknown container name defaults to IncludeMode.AUTO rather than returning null.
        return containerDescriptor != null ? containerDescriptor.getValueTypeIncludeMode() : CxxTypeDescriptor.IncludeMode.AUTO;
    }
    


}
