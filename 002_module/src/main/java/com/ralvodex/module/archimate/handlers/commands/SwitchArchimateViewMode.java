/*
 * Replaces the ArchiMate view stereotype of one selected diagram with a stereotype the user picks.
 * It collects every stereotype whose base class name ends with "ArchimateView", sorts them by name
 * and shows them in a StereotypeSelectionPopup. On OK it swaps the diagram's extensions inside a
 * transaction, refreshes the diagram's dynamic decoration and commits. Any exception is logged and
 * the transaction is not committed.
 */
package com.ralvodex.module.archimate.handlers.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Handler to switch the mode of a diagram between its existing modes.
 *
 */
public class SwitchArchimateViewMode extends DefaultModuleCommandHandler {
    /**
     * Constructor.
     *
     */
    public SwitchArchimateViewMode() {
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext ctx = module.getModuleContext();
        IModelingSession session = ctx.getModelingSession();

        List<Stereotype> diagramStereotypes = new ArrayList<>();
        for (Stereotype stereotype : session.findByClass(Stereotype.class)) {
            // Suffix match, so every view base class whose name ends in "ArchimateView"
            // contributes its stereotypes.
            if (stereotype.getBaseClassName().endsWith("ArchimateView")) {
                diagramStereotypes.add(stereotype);
            }
        }
        // Sorts by name so the popup lists the stereotypes alphabetically.
        Collections.sort(diagramStereotypes, (s1, s2) -> s1.getName().compareTo(s2.getName()));
        StereotypeSelectionModel model = new StereotypeSelectionModel(diagramStereotypes);

        StereotypeSelectionPopup popup = new StereotypeSelectionPopup(Display.getDefault().getActiveShell(), model);
        popup.setBlockOnOpen(true);
        if (popup.open() == IDialogConstants.OK_ID) {
            // The cast assumes that the single selected element, enforced by accept, is a diagram.
            AbstractDiagram diagram = (AbstractDiagram) selectedElements.get(0);
            Stereotype chosenStereotype = model.getSelectedType();

            try (ITransaction transaction = session.createTransaction("Switch ArchimateView mode")) {
                EList<Stereotype> extensions = diagram.getExtension();
                // Clearing first removes every existing extension, including ones that are not
                // ArchiMate, so exactly the chosen stereotype remains.
                extensions.clear();
                extensions.add(chosenStereotype);
                try (IDiagramHandle handle = ctx.getModelioServices().getDiagramService().getDiagramHandle(diagram)) {
                    // Refreshing makes the diagram's dynamic decorator run again against the new
                    // extension.
                    handle.refreshDynamicDecoration();
                }
                // Commit happens only after the refresh; if anything above throws, the transaction
                // is closed without committing.
                transaction.commit();

            } catch (Exception exception) {
                module.getModuleContext().getLogService().error(exception);
            }
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        // Exactly one selected element is required, which protects the get(0) cast in
        // actionPerformed.
        return selectedElements.size() == 1;
    }
}
