package com.ralvodex.module.documentpublisher.core.api.rt;

import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * A document template, found as a class of a jar in the template folder: it writes the document of
 * the given elements through the activation context.
 */
public interface ITemplate extends AutoCloseable {
    /**
     * How a template is activated: a document of its own, or nested in another one.
     */
    enum GenerationMode {
        MASTER,
        SLAVE,
        EMBEDDED_GROUP,
        EMBEDDED_SEQUENCE
    }

    void activate(IActivationContext ctx, List<ModelElement> elements, int titleLevel) throws IDocumentFormatterFactory.FormatNotImplementedException, TemplateNodeException;

    String getTemplateName();

    String getTemplateDescription();

    List<TemplateParameter> getParameters();

    /**
     * @return the parameter of that name, or null.
     */
    default TemplateParameter getParameter(String name) {
        for (TemplateParameter p : getParameters()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    IStyleMap getStyleMap(DocumentFormat format);

    List<String> getSupportedLanguages();

    List<DocumentFormat> getCompatibleFormats();

    @Override
    default void close() {
        // nothing held by default
    }
}
