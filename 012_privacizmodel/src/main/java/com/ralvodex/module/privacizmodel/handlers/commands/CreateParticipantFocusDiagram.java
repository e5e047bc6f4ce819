/*
 * Runs ParticipantFocusDiagramCreator on each Participant-stereotyped concept found under the
 * selection, together with the concept's existing focus view from FocusDiagramResolver, or null
 * when it has none. Nothing is created unless ModifiabilityChecker accepts the whole resolved map.
 */
package com.ralvodex.module.privacizmodel.handlers.commands;

import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Participant;
import com.ralvodex.module.privacizmodel.focus.FocusDiagramResolver;
import com.ralvodex.module.privacizmodel.focus.ParticipantFocusDiagramCreator;

import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class handles the creation of focus diagram for participants.
 */
public class CreateParticipantFocusDiagram extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        final IModuleContext ctx = module.getModuleContext();
        Map<Concept, ArchimateView> focusDiagrams = FocusDiagramResolver.getFocusDiagrams(selectedElements,
                Participant.MdaTypes.STEREOTYPE_ELT);

        // The check covers the whole batch: if it fails for the map, no concept is processed.
        if (ModifiabilityChecker.isModifiable(focusDiagrams)) {
            ParticipantFocusDiagramCreator participantFocusDiagramCreator = new ParticipantFocusDiagramCreator();

            for (Map.Entry<Concept, ArchimateView> focusDiagram : focusDiagrams.entrySet()) {
                // The session is fetched anew for each concept, and each concept gets its own
                // transaction.
                IModelingSession session = ctx.getModelingSession();

                // If the creator throws, the commit for that concept is skipped, the exception is
                // logged, and the loop goes on with the next entry, so earlier commits stay in
                // place.
                try (ITransaction t = session.createTransaction("Create focus diagram")) {
                    participantFocusDiagramCreator.createFocusDiagram(focusDiagram.getKey(), focusDiagram.getValue(),
                            module, session);
                    t.commit();
                } catch (Exception e) {
                    ctx.getLogService().error(e);
                }
            }
        }

    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // No extra condition; this returns the inherited result.
        if (!super.accept(selectedElements, module)) {
            return false;
        }

        return true;
    }
}
