/*
 * Hooks into the standard diagram-creation handler: after super.postConfigureElement has
 * configured the new diagram, postConfigureElement pulls text from the abstract getters that
 * subclasses implement. A guide note is added only when the module configuration and the short
 * note allow it, while the description note is written every time.
 */
package com.ralvodex.module.togafarchitect.mda.common.diagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.command.standard.DiagramCreationStandardHandler;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A wrapper of {@link DiagramCreationStandardHandler} that:
 * <ul>
 * <li>create a short guide note when the diagram is created</li>
 * <li>sets the description note of the created diagram</li>
 * </ul>
 */
public abstract class AbstractDiagramCommand extends DiagramCreationStandardHandler {

    /**
     * Final, so every subclass keeps the inherited selection check unchanged.
     */
    @Override
    public final boolean accept(final List<MObject> selectedElements, final IModule module) {
        return super.accept(selectedElements, module);
    }

    /**
     * Always returns true; final, so subclasses cannot change it.
     */
    public final boolean isToOpen() {
        return true;
    }

    protected abstract String getDescription();

    protected abstract String getName();

    protected abstract String getShortNote();

    @Override
    protected void postConfigureElement(MObject newElement, IModule module) {
        super.postConfigureElement(newElement, module);
        AbstractDiagram diagram = (AbstractDiagram) newElement;
        IPeerModule peer = module.getPeerModule();
        // Only the exact text TRUE turns the guide note on, because the value is compared with
        // Boolean.toString(true) upper-cased; a value of true or yes leaves it off.
        if (peer.getConfiguration().getParameterValue("DisplayNote").equals(Boolean.toString(true).toUpperCase())) {
            String shortNote = this.getShortNote();
            // A null or empty short note skips both the note creation and the diagram edit.
            if ((shortNote != null) && !shortNote.isEmpty()) {
                final IModelingSession session = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();
                Note note = module.getModuleContext()
                        .getModelingSession()
                        .getModel()
                        .createNote(
                                session.getMetamodelExtensions().getNoteType(module.getName(), "TOGAFModelingGuide", diagram.getMClass()), diagram, shortNote);
                try (IDiagramHandle rep = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(diagram)) {
                    // Unmask places the note at the diagram origin, and the first returned graphic
                    // is taken as the note's node and resized to 500 by 300.
                    IDiagramNode node = (IDiagramNode) rep.unmask(note, 0, 0).get(0);
                    node.setBounds(new Rectangle(0, 0, 500, 300));
                    // Saved before the handle is released so the new node's position and size are
                    // kept.
                    rep.save();
                    rep.close();
                }
            }
        }
        try {
            ((ModelElement) diagram).putNoteContent("ModelerModule", "description", getDescription());
        } catch (ExtensionNotFoundException exc) {
            // A missing note type is only logged, so the method returns normally and the diagram
            // is kept without a description.
            TogafArchitectModule.getInstance().getModuleContext().getLogService().error("Missing Description note type, please install ModelerModule");
        }
    }
}
