/*
 * Colors diagram elements dark green when the current workflow session's permission model lets the
 * user walk them. A transition is colored if it can be walked, and a state vertex is colored if at
 * least one of its outgoing transitions can be walked. The customizer leaves the palette as the
 * default fills it and returns a new decorator on each call to getDynamicDecorator. The decorator
 * fetches the session through WorkflowSession.get() on every decoration, so permissions are looked
 * up again for each element and no state is kept between calls.
 */
package com.ralvodex.module.workflow.handlers.diagrams;

import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.model.permission.IPermissionModel;

import java.util.List;

import org.eclipse.gef.palette.PaletteRoot;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDGDynamicDecorator;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class WorkflowDiagramCustomizer extends DefaultDiagramCustomizer {

    
    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        super.fillPalette(paletteRoot);
    }


    @Override
    public IDGDynamicDecorator getDynamicDecorator() {
        return new DynamicDecorator();
    }
    
    private static final class DynamicDecorator implements IDGDynamicDecorator {

        @Override
        public void decorate(IOverwrittenProperties properties) {
            MObject el = properties.getElement();
            // A null element, or an element for which the session is in workflow designer mode,
            // gets no overridden colors.
            if ((el == null) || getWorkflowSession().isWorkflowDesignerModeFor(el)) {
                return;
            }
    
    
            // Color given as comma-separated RGB components, applied unchanged to both the line
            // color and the text color.
            String darkGreen = "000,150,000";
    
            if (el instanceof Transition) {
                IPermissionModel av = getPermissions();
                if (av.canWalk((Transition) el)) {
                    properties.setLineColor(darkGreen);
                    properties.setTextColor(darkGreen);
                }
            } else if (el instanceof StateVertex) {
                IPermissionModel av = getPermissions();
                StateVertex state = (StateVertex) el;
                // A state with no outgoing transitions, or with none that can be walked, keeps its
                // normal colors.
                if (canWalkAny(av, state.getOutGoing())) {
                    properties.setLineColor(darkGreen);
                    properties.setTextColor(darkGreen);
                }
            }
        }

        /**
         * Returns at the first walkable transition, so later transitions are not checked; an empty
         * list yields false.
         */
        private boolean canWalkAny(IPermissionModel av, List<Transition> trs) {
            for (Transition t : trs) {
                if (av.canWalk(t)) {
                    return true;
                }
            }
            return false;
        }

        private IPermissionModel getPermissions() {
            return getWorkflowSession().getPermissions();
        }

        WorkflowSession getWorkflowSession() {
            return WorkflowSession.get();
        }
    }
}
