/*
 * Starts one Host for the whole class, with its console output thrown away, and builds a small
 * model through its text actions: a class Spec and a state machine Review, stereotyped as a
 * workflow definition for Classes, whose Start pseudo-state has a transition to a Draft state. The
 * first test checks that a local project yields no CMS contributor. The second commits an
 * assignment on Spec whose history holds one comment, then reports Spec as updated to the
 * contributor. It waits for a new visible window and reads its styled text. Finally it checks that
 * the assignment's base date has moved past that comment, so the comment is not shown again.
 */
package com.ralvodex.module.workflow.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvato.modelio.cms.api.IUpdateDetails;
import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.model.history.HistoryAction;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.model.history.HistoryModel;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/** The CMS contributor, behind the licence check: a local project gets none; an update shows what others did. */
class WorkflowCmsContributorTest {
    /**
     * Both tests share this host, so it is started once in start().
     */
    static Host host;

    static WorkflowModule module;

    @BeforeAll
    static void start() throws Exception {
        // Autoflush stream over an in-memory buffer that is never read, which keeps the host's
        // output out of the test log.
        host = new Host(new PrintStream(new ByteArrayOutputStream(), true));
        host.start();
        module = (WorkflowModule) host.modules.get("Workflow").module;
        // Each action is split on single spaces into its arguments, so no name, tag value or path
        // here may contain a space. The order matters: each path's parent exists before its
        // children, and Draft exists before the transition's Target is set to it.
        for (String action : new String[] { "new Class Root/Spec", "new StateMachine Root/Review", "stereotype Root/Review Workflow Workflow.definition",
                "tag Root/Review Workflow workflow.definition.scope Class", "new InitialPseudoState Root/Review/Top/Start",
                "new State Root/Review/Top/Draft", "new Transition Root/Review/Top/Start/Assign", "set Root/Review/Top/Start/Assign Target Root/Review/Top/Draft" }) {
            host.action(action.split(" "));
        }
    }

    @Test
    void aLocalProjectHasNoCollaborationServerToNotify() {
        // The host's projects are local and have no collaboration server, so fromModule finds
        // nothing to build.
        assertTrue(WorkflowCmsContributor.fromModule(module).isEmpty());
    }

    @Test
    void anUpdateShowsTheNewerEntriesAndResetsTheBaseDate() {
        ModelElement spec = (ModelElement) host.find("Root/Spec");
        State draft = (State) host.find("Root/Review/Top/Draft");
        WorkflowAssignment ass;
        // The assignment and its history are committed together before the update is simulated, so
        // the contributor finds them already in the model.
        try (ITransaction t = host.session.createTransaction("assignment made by another user")) {
            ass = WorkflowAssignment.create();
            ass.setWorkflow(com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition.instantiate((StateMachine) host.find("Root/Review")));
            ass.setCurrentState(draft);
            ass.getElement().setImpacted(spec);
            HistoryEntry e = new HistoryEntry();
            e.setAction(HistoryAction.Comment);
            e.setWho("bob");
            e.setMessage("seen in the repository");
            // The check after the dialog compares the base date with this instant.
            e.setWhen(Instant.now());
            e.setCurrentState(new MRef(draft));
            HistoryModel h = new HistoryModel();
            h.getEntries().add(e);
            ass.setHistory(h);
            t.commit();
        }
        // the host's window is the active one
        Shell main = new Shell(Display.getDefault());
        main.open();
        main.forceActive();
        // Twenty dispatch rounds let the new shell open and become active before the existing
        // shells are listed.
        for (int i = 0; i < 20; i++) {
            Display.getDefault().readAndDispatch();
        }
        // Shells open at this point, so the dialog can be recognised as the first visible shell
        // not in this list.
        List<Shell> before = Arrays.asList(Display.getDefault().getShells());
        // The update reports no created elements and only Spec as updated, which is the element
        // the assignment is attached to.
        new WorkflowCmsContributor(module, null).onUpdateSuccess(new IUpdateDetails() {
            @Override
            public Collection<MObject> getCreatedElements() {
                return List.of();
            }

            @Override
            public Collection<MObject> getUpdatedElements() {
                return List.of(spec);
            }
        });
        Shell dialog = null;
        // Polls for at most 100 dispatch rounds. If no new visible shell appears, dialog stays
        // null and the test fails inside the try.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Display.getDefault().readAndDispatch();
            dialog = Arrays.stream(Display.getDefault().getShells()).filter(s -> !before.contains(s) && s.isVisible()).findFirst().orElse(null);
        }
        try {
            String text = find(dialog).getText();
            // The text starts with a blank line and the workflow's state machine name, "Review",
            // followed by a colon.
            assertTrue(text.startsWith("\nReview:\n"), text);
            assertTrue(text.contains("bob commented") && text.contains("seen in the repository"), text);
        } finally {
            dialog.close();
            main.dispose();
        }
        // seen: the next update shows nothing more
        assertTrue(ass.getBaseDate().isAfter(ass.getHistory().getLastEntry().getWhen().minusMillis(1)));
        // A null styled text from the history label provider means no entry newer than the base
        // date is left to show.
        assertEquals(null, new com.ralvodex.module.workflow.ui.panels.history.HistoryEntryLabelProvider(host.session, Display.getDefault()).getStyledText(ass));
    }

    /**
     * Depth-first search in child order that returns the first StyledText found at any depth, or
     * null when the tree has none.
     */
    static StyledText find(org.eclipse.swt.widgets.Composite c) {
        for (org.eclipse.swt.widgets.Control child : c.getChildren()) {
            if (child instanceof StyledText) {
                return (StyledText) child;
            }
            if (child instanceof org.eclipse.swt.widgets.Composite) {
                StyledText t = find((org.eclipse.swt.widgets.Composite) child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
