/*
 * Drives the Workflow module through a host whose start stops at the licence check, with a
 * "Review" state machine (Start -Assign-> Draft -Approve-> Approved) built once before any test.
 * The ordered tests share the static host and module and build on each other's model changes to
 * "Spec": assign, change state, comment, edit the comment, show the history, generate
 * documentation, then remove it. Dialogs are driven through UiDriver: withDialog runs a command
 * and hands the dialog's shell to a driver lambda. The tests without @Order check the history XML,
 * DOCTYPE refusal and the proxy factory, and run after the ordered ones under OrderAnnotation.
 */
package com.ralvodex.module.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.workflow.api.WorkflowProxyFactory;
import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.handlers.commands.AddCommentCommand;
import com.ralvodex.module.workflow.handlers.commands.EditLastCommentCommand;
import com.ralvodex.module.workflow.handlers.commands.ShowHistoryDialogCommand;
import com.ralvodex.module.workflow.handlers.commands.assignworkflow.AddToAnotherWorkflowCommand;
import com.ralvodex.module.workflow.handlers.commands.assignworkflow.AddToWorkflowCommand;
import com.ralvodex.module.workflow.handlers.commands.changestate.ChangeStateCommand;
import com.ralvodex.module.workflow.handlers.commands.removeworkflow.RemoveFromWorkflowCommand;
import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.model.history.HistoryAction;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.model.history.HistoryModel;
import com.ralvodex.module.workflow.model.history.HistoryReader;
import com.ralvodex.module.workflow.model.history.HistoryWriter;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Map;
import java.util.zip.ZipFile;
import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import javax.xml.bind.DataBindingException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import static com.ralvodex.module.workflow.UiDriver.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * The Workflow module as the host makes it: its start stops at the licence check, so the jobs run
 * behind it, on the module the host made, with a "Review" workflow (Start -> Draft -> Approved) built
 * by host actions. The jobs run in order on the same element "Spec".
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorkflowTest {
    /**
     * Shared by every test; it holds the model that each ordered test changes for the next one.
     */
    static Host host;

    /**
     * The console output written while the host started, kept for the licence check test.
     */
    static String started;

    /**
     * The module instance the host made, passed to every command call.
     */
    static IModule module;

    @BeforeAll
    static void start() throws Exception {
        // The host's output is captured so the refusal message can be asserted later.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Auto-flush is on, so everything printed during start is already in the buffer when it is
        // read.
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        // host.modules is looked up by the module's name.
        module = host.modules.get("Workflow").module;
        // Each action is one string split on spaces, so names here must not contain spaces;
        // elements are created before they are stereotyped, tagged or used as a transition target.
        for (String action : new String[] { "new Package Root/Docs", "new Class Root/Docs/Spec", "new Class Root/Docs/Guide", "new StateMachine Root/Review",
                "stereotype Root/Review Workflow Workflow.definition", "tag Root/Review Workflow workflow.definition.scope Class",
                "new InitialPseudoState Root/Review/Top/Start", "new State Root/Review/Top/Draft",
                "new State Root/Review/Top/Approved", "new Transition Root/Review/Top/Start/Assign",
                "set Root/Review/Top/Start/Assign Target Root/Review/Top/Draft", "new Transition Root/Review/Top/Draft/Approve",
                "set Root/Review/Top/Draft/Approve Target Root/Review/Top/Approved" }) {
            host.action(action.split(" "));
        }
        // The main window must exist before any command can open a dialog on it.
        UiDriver.openMainWindow();
    }

    // ---- start

    @Test
    @Order(0)
    void theStartIsRefusedByTheLicenceCheck() {
        // The refusal is only visible in the captured output, so both messages are searched for
        // there.
        assertTrue(started.contains("module Workflow: not started"), started);
        assertTrue(started.contains("no valid licence"), started);
        assertTrue(module instanceof WorkflowModule);
        // The host-made module is also the one the module's static accessor returns.
        assertEquals(module, WorkflowModule.getInstance());
    }

    // ---- jobs, in order on "Spec"

    @Test
    @Order(1)
    void assignPutsTheElementInTheFirstStateWithAnAssignedEntry() {
        MObject spec = host.find("Root/Docs/Spec");
        // The helper binds the handler to its command id in the host before it is used.
        DefaultModuleCommandHandler cmd = command("AddToWorkflowCommand", new AddToWorkflowCommand());
        // The command must both accept the selection and be active for it, or the menu would not
        // offer it.
        assertTrue(cmd.accept(List.of(spec), module) && cmd.isActiveFor(List.of(spec), module));
        withDialog(shell -> {
            // Only the Review workflow exists at this point, so index 0 picks it.
            select(all(shell, Combo.class).get(0), 0);
            // the read-only field shows the first state
            assertTrue(all(shell, Text.class).stream().anyMatch(t -> t.getText().equals("Draft")));
            // The multi-line text is the comment field; its text becomes the message of the new
            // history entry.
            text(shell, SWT.MULTI).setText("please review");
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(spec), module));

        WorkflowAssignment ass = assignment(spec);
        assertEquals("Draft", ass.getCurrentState().getName());
        HistoryEntry e = ass.getHistory().getLastEntry();
        assertEquals(HistoryAction.Assigned, e.getAction());
        assertEquals("please review", e.getMessage());
        // The Assigned entry records the transition leaving the initial state, Start -> Draft.
        assertEquals("Assign", e.getTransition().name);
        // now managed: the first command is no more offered, the other one has no other workflow
        assertFalse(cmd.accept(List.of(spec), module));
        assertFalse(command("AddToAnotherWorkflowCommand", new AddToAnotherWorkflowCommand()).isActiveFor(List.of(spec), module));
    }

    @Test
    @Order(2)
    void changeStateWalksTheChosenTransition() {
        MObject spec = host.find("Root/Docs/Spec");
        DefaultModuleCommandHandler cmd = command("ChangeStateCommand", new ChangeStateCommand());
        // Spec is in Draft after the previous test, so the state change is offered.
        assertTrue(cmd.accept(List.of(spec), module) && cmd.isActiveFor(List.of(spec), module));
        withDialog(shell -> {
            // The OK button is fetched first so its enabled state can be watched as the fields are
            // filled.
            Button ok = button(shell, IDialogConstants.OK_LABEL);
            org.eclipse.swt.widgets.List transitions = all(shell, org.eclipse.swt.widgets.List.class).get(0);
            // Only Approve leaves Draft, so exactly one transition is listed.
            assertEquals(1, transitions.getItemCount());
            // startsWith is used because the list item can hold more than the transition name.
            assertTrue(transitions.getItem(0).startsWith("Approve"), transitions.getItem(0));
            select(transitions, 0);
            // the comment is mandatory
            assertFalse(ok.isEnabled());
            // The lookup is given the text the field holds now, here an empty comment field.
            text(shell, SWT.MULTI, "").setText("looks good");
            assertTrue(ok.isEnabled());
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(spec), module));

        WorkflowAssignment ass = assignment(spec);
        assertEquals("Approved", ass.getCurrentState().getName());
        HistoryEntry e = ass.getHistory().getLastEntry();
        assertEquals(HistoryAction.ChangeState, e.getAction());
        assertEquals("looks good", e.getMessage());
        assertEquals("Approve", e.getTransition().name);
        // Two entries: the Assigned one from the previous test and this ChangeState one.
        assertEquals(2, ass.getHistory().getEntries().size());
    }

    @Test
    @Order(3)
    void addCommentAppendsACommentEntry() {
        MObject spec = host.find("Root/Docs/Spec");
        DefaultModuleCommandHandler cmd = command("AddCommentCommand", new AddCommentCommand());
        assertTrue(cmd.accept(List.of(spec), module));
        withDialog(shell -> {
            text(shell, SWT.MULTI, "").setText("first remark");
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(spec), module));

        HistoryEntry e = assignment(spec).getHistory().getLastEntry();
        assertEquals(HistoryAction.Comment, e.getAction());
        assertEquals("first remark", e.getMessage());
        // A comment entry names the state the element is in, not a transition.
        assertEquals("Approved", e.getCurrentState().name);
    }

    @Test
    @Order(4)
    void editLastCommentRewritesItInPlace() {
        MObject spec = host.find("Root/Docs/Spec");
        DefaultModuleCommandHandler cmd = command("EditLastCommentCommand", new EditLastCommentCommand());
        assertTrue(cmd.accept(List.of(spec), module));
        withDialog(shell -> {
            // The lookup is given the last comment, which the edit dialog is expected to show.
            Text comment = text(shell, SWT.MULTI, "first remark");
            comment.setText("first remark, corrected");
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(spec), module));

        HistoryModel h = assignment(spec).getHistory();
        // Still three entries (Assigned, ChangeState, Comment): the edit replaced the last message
        // instead of adding an entry.
        assertEquals(3, h.getEntries().size());
        assertEquals("first remark, corrected", h.getLastEntry().getMessage());
    }

    @Test
    @Order(5)
    void showHistoryListsTheEntriesMostRecentFirst() {
        MObject spec = host.find("Root/Docs/Spec");
        DefaultModuleCommandHandler cmd = command("ShowHistoryDialogCommand", new ShowHistoryDialogCommand());
        assertTrue(cmd.accept(List.of(spec), module));
        // A one-element array carries the dialog's text out of the lambda, which can only capture
        // effectively final locals.
        String[] shown = new String[1];
        withDialog(shell -> {
            shown[0] = all(shell, StyledText.class).get(0).getText();
            press(shell, IDialogConstants.CLOSE_LABEL);
        }, () -> cmd.actionPerformed(List.of(spec), module));

        String text = shown[0];
        assertTrue(text.contains("commented") && text.contains("first remark, corrected"), text);
        // Most recent first means the comment comes before the state change, which comes before
        // the assignment.
        assertTrue(text.indexOf("commented") < text.indexOf("changed the state to Approved"), text);
        assertTrue(text.indexOf("changed the state to Approved") < text.indexOf("assigned the element, state Draft"), text);
    }

    @Test
    @Order(6)
    void documentationShowsEachElementsStateAndItsHistoryInOrder() throws Exception {
        // Guide is assigned too, so the documents have two elements, Guide in Draft and Spec in
        // Approved.
        MObject guide = host.find("Root/Docs/Guide");
        withDialog(shell -> {
            select(all(shell, Combo.class).get(0), 0);
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> command("AddToWorkflowCommand", new AddToWorkflowCommand()).actionPerformed(List.of(guide), module));
        // The same order is checked in both the HTML site and the Word document.
        for (DocumentFormat format : new DocumentFormat[] { DocumentFormat.HTML, DocumentFormat.OPENXML }) {
            // Turning three sections off leaves the title, the history and the state report.
            String doc = plain(document(format, Map.of("Title", "Docs", "Workflow overview", "No", "Elements inventory", "No", "Statistics", "No")));
            // Spec's workflow and history in order, then Guide's, then each element under its state
            int spec = doc.indexOf("Spec");
            // Only the first index is searched from Spec's position; the others search the whole
            // text, and the loop checks that each comes strictly after the one before it.
            int[] at = { doc.indexOf("Review", spec), doc.indexOf("Assigned", spec), doc.indexOf("please review"), doc.indexOf("ChangeState"), doc.indexOf("looks good"),
                    doc.indexOf("Comment - "), doc.indexOf("Guide"), doc.indexOf("State report"), doc.indexOf("Draft Guide"), doc.indexOf("Approved Spec") };
            for (int i = 0; i < at.length; i++) {
                // A missing text gives -1 and fails here too; for example, if "Guide" came before
                // "Comment - ", step 6 would fail because at[6] would be below at[5].
                assertTrue(at[i] > (i == 0 ? spec : at[i - 1]), format + " " + i + ": " + doc);
            }
        }
    }

    @Test
    @Order(6)
    void thePeerChangesTheStateOfAnAssignment() {
        MObject spec = host.find("Root/Docs/Spec");
        WorkflowAssignment ass = assignment(spec);
        // back from Approved: the peer offers no transition, so cancel leaves everything as it was
        withDialog(shell -> {
            assertEquals(0, all(shell, org.eclipse.swt.widgets.List.class).get(0).getItemCount());
            press(shell, IDialogConstants.CANCEL_LABEL);
        }, () -> ((com.ralvodex.module.workflow.api.IWorkflowPeerModule) module.getPeerModule()).changeState(ass.getElement()));
        // Cancel adds no entry: the count stays at the three from the earlier tests.
        assertEquals(3, assignment(spec).getHistory().getEntries().size());
        assertEquals("Approved", assignment(spec).getCurrentState().getName());
    }

    @Test
    @Order(7)
    void eachSectionFlagOfTheDocumentationGivesItsSection() throws Exception {
        // history and state report off, the three other sections on
        String doc = plain(document(DocumentFormat.OPENXML, Map.of("Title", "Docs", "History", "No", "State report", "No")));
        // plain() collapses whitespace, so each section can be matched as one single-spaced
        // string; the statistics count one element in each state.
        for (String text : List.of("Workflow overview Review States Draft Approved Transitions Assign: Start -> Draft Approve: Draft -> Approved",
                "Elements inventory Element Workflow State Spec Review Approved Guide Review Draft", "Statistics Review Draft: 1 Approved: 1")) {
            assertTrue(doc.contains(text), text + " in " + doc);
        }
        // With History off no "Assigned" entry appears, and with State report off neither does its
        // heading.
        assertFalse(doc.contains("Assigned") || doc.contains("State report"), doc);
        // The opposite flags remove the three sections that were on before.
        doc = plain(document(DocumentFormat.OPENXML, Map.of("Title", "Docs", "Workflow overview", "No", "Elements inventory", "No", "Statistics", "No")));
        assertFalse(doc.contains("Workflow overview") || doc.contains("Elements inventory") || doc.contains("Statistics"), doc);
    }

    @Test
    @Order(7)
    void theDocumentationDialogNamesItsFiveSections() {
        // Each label is stored as "text / tooltip" so both can be checked in one string.
        List<String> labels = new java.util.ArrayList<>();
        docDialog(shell -> {
            all(shell, org.eclipse.swt.widgets.Label.class).forEach(l -> labels.add(l.getText() + " / " + l.getToolTipText()));
            press(shell, IDialogConstants.CANCEL_LABEL);
        });
        for (String section : List.of("Workflow overview", "Elements inventory", "State report", "History", "Statistics")) {
            // Each section needs a label starting with its name, and its text and tooltip must not
            // contain "!".
            assertTrue(labels.stream().anyMatch(l -> l.startsWith(section + " / ") && !l.contains("!")), section + " in " + labels);
        }
    }

    @Test
    @Order(7)
    void theDocumentationHasItsTableOfContentsAndASiteWhosePagesTheIndexReaches() throws Exception {
        // Pressing OK accepts the values the command put before the dialog, which are returned.
        Map<String, String> params = docDialog(shell -> press(shell, IDialogConstants.OK_LABEL));
        assertEquals("4", params.get("TOC Depth"));
        String word = plain(document(DocumentFormat.OPENXML, params));
        // The Word table-of-contents field takes heading levels 1 to 4, matching the TOC Depth of
        // "4".
        assertTrue(word.contains("TOC \\o \"1-4\""), word);
        // The HTML site is the directory that holds index.html.
        Path site = document(DocumentFormat.HTML, params).getParent();
        // Breadth-first crawl from index.html over links to .html pages, with any #fragment left
        // out of the match.
        Set<Path> reached = new HashSet<>(List.of(site.resolve("index.html")));
        for (List<Path> next = List.copyOf(reached); !next.isEmpty();) {
            List<Path> found = new java.util.ArrayList<>();
            for (Path page : next) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"#]+\\.html)").matcher(Files.readString(page));
                while (m.find()) {
                    // add returns false for a page already reached, so each page is queued once
                    // and pages that link to each other do not loop.
                    if (reached.add(site.resolve(m.group(1)))) {
                        found.add(site.resolve(m.group(1)));
                    }
                }
            }
            // The pages found in this round are the ones read in the next; the crawl ends when a
            // round finds none.
            next = found;
        }
        try (var pages = Files.list(site)) {
            // every page (N.html; template.html is the site's page model)
            Set<Path> all = pages.filter(f -> f.getFileName().toString().matches("[0-9]+\\.html")).collect(java.util.stream.Collectors.toSet());
            // More than four numbered pages must be written, and the crawl from the index must
            // reach every one of them.
            assertTrue(all.size() > 4 && reached.containsAll(all), reached + " of " + all);
        }
    }

    @Test
    @Order(8)
    void removeDeletesTheAssignment() {
        MObject spec = host.find("Root/Docs/Spec");
        DefaultModuleCommandHandler cmd = command("RemoveFromWorkflowCommand", new RemoveFromWorkflowCommand());
        assertTrue(cmd.accept(List.of(spec), module) && cmd.isActiveFor(List.of(spec), module));
        // the title area names the elements and says what to choose, for two elements then for one
        MObject guide = host.find("Root/Docs/Guide");
        List<String> shown = new java.util.ArrayList<>();
        withDialog(shell -> {
            // The first dialog, for Spec and Guide, is only read and then cancelled, so nothing is
            // removed.
            shown.add(shownTexts(shell));
            press(shell, IDialogConstants.CANCEL_LABEL);
        }, () -> cmd.actionPerformed(List.of(spec, guide), module));
        withDialog(shell -> {
            shown.add(shownTexts(shell));
            // Only Review exists, so index 0 picks the workflow to remove Spec from.
            select(all(shell, Combo.class).get(0), 0);
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(spec), module));
        // shownTexts joins the title and message with " / ", so one string checks both for the
        // two-element case.
        assertTrue(shown.get(0).contains("Remove Spec, Guide from a workflow / Choose the workflow to remove these 2 elements from"), shown.get(0));
        assertTrue(shown.get(1).contains("Remove Spec from a workflow / Choose the workflow to remove this element from"), shown.get(1));
        // With the dependency gone, no assignment can be made between Spec and Review.
        assertNull(WorkflowAssignment.instantiate(spec, (StateMachine) host.find("Root/Review")));
        // Once unmanaged, Spec is no longer accepted by the remove command.
        assertFalse(cmd.accept(List.of(spec), module));
    }

    @Test
    @Order(9)
    void theDocumentationIsAboutTheWorkflowThatItsDialogPicks() throws Exception {
        // Invoice is under Approval and Billing, Memo under Approval; Guide is still under Review
        for (String w : List.of("Approval Pending", "Billing Unpaid")) {
            String[] n = w.split(" ");
            // The same actions as the setup, with one state reached from Start by Assign.
            for (String action : new String[] { "new StateMachine Root/" + n[0], "stereotype Root/" + n[0] + " Workflow Workflow.definition",
                    "tag Root/" + n[0] + " Workflow workflow.definition.scope Class", "new InitialPseudoState Root/" + n[0] + "/Top/Start",
                    "new State Root/" + n[0] + "/Top/" + n[1], "new Transition Root/" + n[0] + "/Top/Start/Assign",
                    "set Root/" + n[0] + "/Top/Start/Assign Target Root/" + n[0] + "/Top/" + n[1] }) {
                host.action(action.split(" "));
            }
        }
        host.action("new", "Class", "Root/Docs/Invoice");
        host.action("new", "Class", "Root/Docs/Memo");
        // Each row is element, workflow and command; Invoice's second workflow needs the command
        // for an element that already has one.
        for (String[] a : new String[][] { { "Invoice", "Approval", "AddToWorkflowCommand" }, { "Invoice", "Billing", "AddToAnotherWorkflowCommand" },
                { "Memo", "Approval", "AddToWorkflowCommand" } }) {
            DefaultModuleCommandHandler cmd = command(a[2], a[2].startsWith("AddToAnother") ? new AddToAnotherWorkflowCommand() : new AddToWorkflowCommand());
            withDialog(shell -> {
                Combo workflows = all(shell, Combo.class).get(0);
                // Several workflows exist now, so the entry is selected by name rather than by
                // position.
                select(workflows, workflows.indexOf(a[1]));
                // The comment "Approval of Invoice" and the like become history messages that are
                // searched for in the document.
                text(shell, SWT.MULTI).setText(a[1] + " of " + a[0]);
                press(shell, IDialogConstants.OK_LABEL);
            }, () -> cmd.actionPerformed(List.of(host.find("Root/Docs/" + a[0])), module));
        }
        // Each row is the workflow to pick, the texts its document must contain, then the other
        // new workflow, which must not appear.
        for (String[] picked : new String[][] {
                { "Approval", "Workflow overview Approval States Pending Transitions Assign: Start -> Pending",
                        "Elements inventory Element Workflow State Invoice Approval Pending Memo Approval Pending", "Approval of Invoice", "Approval of Memo",
                        "State report Approval Pending Invoice Memo Statistics Approval Pending: 2", "Billing" },
                { "Billing", "Workflow overview Billing States Unpaid Transitions Assign: Start -> Unpaid", "Elements inventory Element Workflow State Invoice Billing Unpaid",
                        "Billing of Invoice", "State report Billing Unpaid Invoice Statistics Billing Unpaid: 1", "Approval" } }) {
            Map<String, String> params = docDialog(shell -> {
                // The dialog can hold several combos, so the one listing the workflow's name is
                // used.
                Combo workflows = all(shell, Combo.class).stream().filter(c -> c.indexOf(picked[0]) >= 0).findFirst().orElseThrow();
                select(workflows, workflows.indexOf(picked[0]));
                press(shell, IDialogConstants.OK_LABEL);
            });
            // The dialog stores the picked workflow as its uuid under "Workflow".
            assertEquals(host.find("Root/" + picked[0]).getUuid(), params.get("Workflow"));
            String doc = plain(document(DocumentFormat.OPENXML, params));
            // The first and last entries of the row are skipped: they are the picked and the
            // excluded workflow, not expected text.
            for (int i = 1; i < picked.length - 1; i++) {
                assertTrue(doc.contains(picked[i]), picked[i] + " in " + doc);
            }
            // the other workflows, their states and their elements appear nowhere
            for (String other : List.of(picked[picked.length - 1], "Review", "Guide", picked[0].equals("Billing") ? "Memo" : "Unpaid")) {
                assertFalse(doc.contains(other), other + " in " + doc);
            }
        }
    }

    // ---- rules the jobs rest on

    @Test
    void theHistoryIsKeptAsXmlThatReadsBack() {
        // A history built by hand, written to XML and read back, with no command involved.
        HistoryModel h = new HistoryModel();
        HistoryEntry e = new HistoryEntry();
        e.setAction(HistoryAction.ChangeState);
        e.setWho("ann");
        // The message holds XML special characters, so escaping must undo itself on reading.
        e.setMessage("a <message> & more");
        e.setWhen(Instant.parse("2024-05-01T10:15:30Z"));
        State draft = (State) host.find("Root/Review/Top/Draft");
        // The state is kept as a reference to the model object, which is read back as its uuid.
        e.setCurrentState(new MRef(draft));
        h.getEntries().add(e);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HistoryWriter.write(h, out);
        HistoryModel back = HistoryReader.read(out.toString(StandardCharsets.UTF_8));
        HistoryEntry b = back.getLastEntry();
        // The read entry must equal the written one under HistoryEntry's own equality.
        assertEquals(e, b);
        assertEquals("a <message> & more", b.getMessage());
        assertEquals(draft.getUuid(), b.getCurrentState().uuid);
        // An entry written without a transition reads back without one.
        assertNull(b.getTransition());
        // An empty history has no last entry rather than failing.
        assertNull(new HistoryModel().getLastEntry());
    }

    @Test
    void aHistoryWithADoctypeIsRefused() {
        // The DOCTYPE declares an external entity that the who field uses.
        String xml = "<?xml version=\"1.0\"?><!DOCTYPE history [<!ENTITY x SYSTEM \"file:///etc/passwd\">]><history><entry><who>&x;</who></entry></history>";
        // The reader refuses the whole document with a DataBindingException instead of resolving
        // the entity.
        assertThrows(DataBindingException.class, () -> HistoryReader.read(xml));
    }

    @Test
    void theProxyFactoryWrapsOnlyStereotypedElements() {
        StateMachine review = (StateMachine) host.find("Root/Review");
        // Review carries Workflow.definition, so a proxy is made for it.
        assertNotNull(WorkflowProxyFactory.instantiate(review, "Workflow.definition"));
        // A stereotype the element does not carry gives null.
        assertNull(WorkflowProxyFactory.instantiate(review, "Workflow.component"));
        // Spec has no workflow stereotype, so it is not wrapped either.
        assertNull(WorkflowProxyFactory.instantiate((ModelElement) host.find("Root/Docs/Spec"), "Workflow.definition"));
    }

    // ---- helpers

    /**
     * What the documentation command does once DocumentPublisher is there (behind its licence check): install the jar
     * of the template that the command names, then activate it on the package with those parameters.
     * @return the Word document, or the site's index.html
     */
    static Path document(DocumentFormat format, Map<String, String> params) throws Exception {
        // The template name comes from the module descriptor's parameter for the documentation
        // command.
        String template = host.modules.get("Workflow").descriptor.getProperty("command.GenerateWorkflowDocumentationCommand.param.template");
        IDocumentPublisherPeerModule dp = (IDocumentPublisherPeerModule) host.modules.get("DocumentPublisher").module.getPeerModule();
        // The jar is installed from the module's resources, and installTemplate must return the
        // same name.
        assertEquals(template, dp.installTemplate(module.getModuleContext().getConfiguration().getModuleResourcesPath()
                .resolve("res/generated/doctemplates/" + template + ".jar").toFile()));
        // Each call writes into a new temporary directory, so one document never reads another's
        // pages.
        Path target = Files.createTempDirectory("workflowdoc").resolve("Docs." + (format == DocumentFormat.HTML ? "html" : "docx"));
        dp.activateTemplate(template, null, target.toString(), List.of((ModelElement) host.find("Root/Docs")), format, Locale.ENGLISH, params);
        // HTML output is a site in a "Docs" directory next to the target, with index.html as its
        // entry.
        return format == DocumentFormat.HTML ? target.getParent().resolve("Docs/index.html") : target;
    }

    /** The text of the Word document, or of the site's pages in their order. */
    static String plain(Path document) throws Exception {
        StringBuilder text = new StringBuilder();
        // A .docx is a zip whose main body is word/document.xml; only that part is read.
        if (document.toString().endsWith(".docx")) {
            try (ZipFile zip = new ZipFile(document.toFile())) {
                text.append(new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8));
            }
        } else {
            // The HTML pages are numbered from 0; reading stops at the first number with no file.
            for (int i = 0; Files.exists(document.resolveSibling(i + ".html")); i++) {
                text.append(Files.readString(document.resolveSibling(i + ".html")));
            }
        }
        // Tags become spaces and whitespace runs collapse, so "<w:t>Draft</w:t><w:t>Guide</w:t>"
        // becomes " Draft Guide ".
        return text.toString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }

    /** The documentation dialog on the package, with what the command puts before it; the driver closes it. */
    static Map<String, String> docDialog(java.util.function.Consumer<org.eclipse.swt.widgets.Shell> driver) {
        // Map.of is unmodifiable, so the values are copied into a HashMap that the dialog can
        // write its choices into.
        Map<String, String> params = new java.util.HashMap<>(Map.of("Title", "Docs", "FORMAT", "HTML", "STYLESHEET", "default.css", "TARGET", "/tmp/doc/Docs.html",
                "Workflow", host.find("Root/Review").getUuid()));
        // The document metadata keys are present but empty.
        for (String k : List.of("Address", "Author", "Category", "Copyright", "Status", "Subject", "Version")) {
            params.put(k, "");
        }
        // An anonymous subclass gives the test a method that calls askForParameters with the
        // package and the shared map.
        var cmd = new com.ralvodex.module.workflow.handlers.commands.documentation.GenerateWorkflowDocumentationCommand() {
            void ask() {
                askForParameters(List.of(host.find("Root/Docs")), module, params);
            }
        };
        // The driver runs on the dialog that askForParameters opens; the map is changed in place
        // and then returned.
        withDialog(driver, cmd::ask);
        return params;
    }

    /** The texts that the dialog shows, in order: its labels and read-only texts (the title area's title, then its message). */
    static String shownTexts(org.eclipse.swt.widgets.Shell shell) {
        // Controls are taken in the order the helper returns them; editable texts and other
        // controls map to "" and are filtered out before joining with " / ".
        return all(shell, org.eclipse.swt.widgets.Control.class).stream()
                .map(c -> c instanceof org.eclipse.swt.widgets.Label ? ((org.eclipse.swt.widgets.Label) c).getText()
                        : c instanceof Text && !((Text) c).getEditable() ? ((Text) c).getText() : "")
                .filter(t -> !t.isEmpty()).collect(java.util.stream.Collectors.joining(" / "));
    }

    static DefaultModuleCommandHandler command(String id, DefaultModuleCommandHandler handler) {
        // Delegates to UiDriver, passing the shared host.
        return UiDriver.command(host, id, handler);
    }

    static WorkflowAssignment assignment(MObject element) {
        // The first dependency that a workflow assignment can wrap is used; with none, the result
        // is null.
        for (Dependency d : ((ModelElement) element).getDependsOnDependency()) {
            if (WorkflowAssignment.canInstantiate(d)) {
                return WorkflowAssignment.instantiate(d);
            }
        }
        return null;
    }
}
