package com.ralvodex.module.archimatearchitect.doctemplates;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Document template "ArchimateCatalog_detailled", shipped as res/generated/doctemplates/ArchimateCatalog_detailled.jar.
 */
public class ArchimateCatalogDetailled implements ITemplate {
    @Override
    public void activate(IActivationContext ctx, List<ModelElement> elements, int titleLevel) throws TemplateNodeException {
        CatalogWriter.write(getTemplateName(), ctx, elements, true);
    }

    @Override
    public String getTemplateName() {
        return "ArchimateCatalog_detailled";
    }

    @Override
    public String getTemplateDescription() {
        return "The detailed catalogue of ArchiMate elements: the catalogue, and a section per held element with its notes.";
    }

    @Override
    public List<TemplateParameter> getParameters() {
        return CatalogWriter.parameters();
    }

    /** The logical style names are the document's. */
    @Override
    public IStyleMap getStyleMap(DocumentFormat format) {
        return logicalName -> logicalName;
    }

    @Override
    public List<String> getSupportedLanguages() {
        return List.of("en", "fr");
    }

    @Override
    public List<DocumentFormat> getCompatibleFormats() {
        return CatalogWriter.formats();
    }
}
