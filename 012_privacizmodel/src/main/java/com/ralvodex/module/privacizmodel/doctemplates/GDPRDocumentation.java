/*
 * Writes the GDPR part of the document after the catalog writer's own output for the chosen
 * elements. It takes five stereotypes in a fixed order: data processing, process, personal data,
 * data subject and risk. For each one it asks FocusDiagramResolver for the matching concepts under
 * the elements, each paired with its focus diagram, and writes one section per concept, sorted by
 * name. A section holds the concept's stereotype property values along each stereotype's parent
 * chain, then its notes, then the focus diagram's name. The name is written only when the dialog
 * option for that kind equals "Yes". A generation failure from the writer stops the loop and is
 * rethrown as a TemplateNodeException that names this template.
 */
package com.ralvodex.module.privacizmodel.doctemplates;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.templates.CatalogWriter;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businesscollaboration.DataProcessing;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businessprocess.Process;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.DataSubject;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.PersonalData;
import com.ralvodex.module.privacizmodel.api.risks.archimate.assessment.Risk;
import com.ralvodex.module.privacizmodel.focus.FocusDiagramResolver;
import com.ralvodex.module.privacizmodel.handlers.commands.documentation.DocParameters;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;

/**
 * Document template "GDPRDocumentation", shipped as res/generated/doctemplates/GDPRDocumentation.jar: the table of the
 * data processings, processes, personal data, data subjects and risks under the selected GDPR model, then a section for
 * each with its properties, its notes and, when the documentation dialog's option of its kind says Yes, its focus diagram.
 */
public class GDPRDocumentation extends CatalogWriter {
    /**
     * The five names passed at the end are the stereotypes the catalog covers, in the same order
     * as the sections that activate writes.
     */
    public GDPRDocumentation() {
        super("GDPRDocumentation", "The data processings, processes, personal data, data subjects and risks of the selected GDPR model.", false,
                "DataProcessing", "Process", "PersonalData", "DataSubject", "Risk");
    }

    @Override
    public void activate(IActivationContext ctx, List<ModelElement> elements, int titleLevel) throws TemplateNodeException {
        // The catalog writer runs first, so its output comes before the per-concept sections
        // written below.
        super.activate(ctx, elements, titleLevel);
        IDocumentWriter w = ctx.getCurrentOutput();
        // each kind's stereotype, and the dialog's option of its focus diagrams
        Object[][] kinds = { { DataProcessing.MdaTypes.STEREOTYPE_ELT, "" }, { Process.MdaTypes.STEREOTYPE_ELT, DocParameters.ProcessFocus },
                { PersonalData.MdaTypes.STEREOTYPE_ELT, DocParameters.PersonalDataFocus }, { DataSubject.MdaTypes.STEREOTYPE_ELT, DocParameters.ParticipantFocus },
                { Risk.MdaTypes.STEREOTYPE_ELT, DocParameters.DataBreachFocus } };
        try {
            for (Object[] kind : kinds) {
                // "Yes".equals gives false when the parameter value is null, so focus is true only
                // on an exact "Yes". The data processing kind passes an empty option name.
                boolean focus = "Yes".equals(parameter(ctx, (String) kind[1]));
                // The resolver gets its own copy of the element list. Sorting by concept name puts
                // the sections in alphabetical order within each kind, so Diagnosis comes before
                // Salary. A map value may be null, which means the concept has no focus diagram.
                for (Map.Entry<Concept, ArchimateView> entry : FocusDiagramResolver.getFocusDiagrams(new ArrayList<>(elements), (Stereotype) kind[0]).entrySet()
                        .stream().sorted(Map.Entry.comparingByKey(Comparator.comparing(Concept::getName))).toList()) {
                    Concept c = entry.getKey();
                    w.beginSection(c.getName(), w.getStyle("Section"));
                    for (Stereotype s : c.getExtension()) {
                        // Walking up through getParent also prints the properties that ancestor
                        // stereotypes define, starting with the applied stereotype and ending at
                        // the root.
                        for (Stereotype p = s; p != null; p = p.getParent()) {
                            // A stereotype with no defined table adds no lines.
                            for (PropertyDefinition d : p.getDefinedTable() != null ? p.getDefinedTable().getOwned() : List.<PropertyDefinition>of()) {
                                // Each line reads "name: value", and a null value prints as an
                                // empty string. A referenceId set to D-12 gives "referenceId:
                                // D-12".
                                paragraph(w, d.getName() + ": " + Objects.toString(c.getProperty(p, d.getName()), ""));
                            }
                        }
                    }
                    // Each note goes in its own paragraph, in the order of the descriptor list.
                    for (Note note : c.getDescriptor()) {
                        paragraph(w, note);
                    }
                    // The line needs both a focus diagram and the "Yes" option, and it reads, for
                    // example, "Focus diagram: Salary - Focus".
                    if (entry.getValue() != null && focus) {
                        paragraph(w, "Focus diagram: " + entry.getValue().getName());
                    }
                    w.endSection();
                }
            }
        } catch (DocumentPublisherGenerationException e) {
            // The catch surrounds all the loops, so after the first writer failure no further
            // sections are written.
            throw new TemplateNodeException("GDPRDocumentation", getTemplateName(), e);
        }
    }
}
