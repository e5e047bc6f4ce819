package com.ralvodex.module.privacizmodel.doctemplates;

import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.templates.CatalogWriter;
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businessprocess.Process;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Participant;
import com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject.PersonalData;
import com.ralvodex.module.privacizmodel.api.risks.archimate.assessment.Risk;
import com.ralvodex.module.privacizmodel.focus.FocusDiagramResolver;
import com.ralvodex.module.privacizmodel.handlers.commands.documentation.DocParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Document template "GDPRDocumentation", shipped as res/generated/doctemplates/GDPRDocumentation.jar: the data
 * processings, processes, personal data, data subjects and risks under the selected GDPR model with their notes, then
 * the focus diagrams of the kinds that the documentation dialog's options name.
 */
public class GDPRDocumentation extends CatalogWriter {
    public GDPRDocumentation() {
        super("GDPRDocumentation", "The data processings, processes, personal data, data subjects and risks of the selected GDPR model, and their focus diagrams.",
                true, "DataProcessing", "Process", "PersonalData", "DataSubject", "Risk");
    }

    @Override
    public void activate(IActivationContext ctx, List<ModelElement> elements, int titleLevel) throws TemplateNodeException {
        super.activate(ctx, elements, titleLevel);
        List<ModelElement> focusDiagrams = new ArrayList<>();
        Map<String, Stereotype> options = Map.of(DocParameters.PersonalDataFocus, PersonalData.MdaTypes.STEREOTYPE_ELT, DocParameters.ProcessFocus,
                Process.MdaTypes.STEREOTYPE_ELT, DocParameters.ParticipantFocus, Participant.MdaTypes.STEREOTYPE_ELT, DocParameters.DataBreachFocus,
                Risk.MdaTypes.STEREOTYPE_ELT);
        for (Map.Entry<String, Stereotype> option : options.entrySet()) {
            TemplateParameter p = ctx.getParameter(option.getKey());
            if (p != null && "Yes".equals(p.getEffectiveValue())) {
                FocusDiagramResolver.getFocusDiagrams(new ArrayList<>(elements), option.getValue()).values().stream().filter(Objects::nonNull).forEach(focusDiagrams::add);
            }
        }
        super.activate(ctx, focusDiagrams, titleLevel);
    }
}
