package com.ralvodex.module.documentpublisher.api;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory.FormatNotImplementedException;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * What the document publisher offers the other modules: generating a document from a template,
 * installing templates, reading notes back from a document, and its document commands.
 */
public interface IDocumentPublisherPeerModule extends IPeerModule {
    /** The module name */
    String MODULE_NAME = "DocumentPublisher";

    /**
     * Generates a document of the elements with the named template, in the generation language of
     * the module's user.
     * @param properties values of the template parameters, by parameter name
     */
    void activateTemplate(String templateName, String stylesheet, String destination, List<ModelElement> elements, DocumentFormat format, Map<String, String> properties) throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException;

    /**
     * Generates a document of the elements with the named template, in the given language.
     * @param properties values of the template parameters, by parameter name
     */
    void activateTemplate(String templateName, String stylesheet, String destination, List<ModelElement> elements, DocumentFormat format, Locale language, Map<String, String> properties) throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException;

    /**
     * Copies a template jar into the template folder.
     * @return the template's name, null when the jar holds no template.
     */
    String installTemplate(File templateJar);

    /**
     * Reads the notes written in a generated document back into the model.
     * @return the number of notes read back.
     */
    int reverse(File document);

    /**
     * Creates a document in the folder, with the document dialog.
     * @return the document, null when the user cancelled.
     */
    Artifact createDocument(NameSpace owner, String templateName);

    void generateTemplate(Artifact document) throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException;

    void visualize(Artifact document);

    void editProperties(Artifact document);
}
