package com.ralvodex.module.workflow.doctemplates;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;
import com.ralvodex.module.documentpublisher.core.impl.context.CallerContext;
import com.ralvodex.module.documentpublisher.core.impl.context.IterationContextImpl;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.INavigationBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.IProductionBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.listitem.ListItemType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.document.DocumentType;
import com.ralvodex.module.documentpublisher.templates.CatalogWriter;
import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.templatenodes.history.WorkflowHistoryNodeType;
import com.ralvodex.module.workflow.templatenodes.historyentry.WorkflowHistoryEntryType;
import com.ralvodex.module.workflow.templatenodes.statequery.WorkflowStateNodeType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Document template "WorkflowDocumentation", shipped as res/generated/doctemplates/WorkflowDocumentation.jar, that
 * the documentation command activates, one part for each of the dialog's section flags that is not "No". For the
 * selected elements and the elements they own that are under a workflow: the workflow overview ("Workflow overview"),
 * each of their workflows with its states and transitions; the elements inventory ("Elements inventory"), each
 * element's workflow and current state; a section per element with its workflow and its history entries in order
 * ("History"); the state report ("State report"), each state of those workflows with the elements in it; the
 * statistics ("Statistics"), how many elements are in each state. The history and the states are walked by the
 * Workflow module's template nodes, which the template registers with DocumentPublisher's node framework when it is
 * made. The table of contents is the one of the dialog's "TOC Depth" (CatalogWriter). When the dialog names a workflow
 * (its "Workflow", a uuid), the document is about that workflow alone: the elements under it and its assignments.
 */
public class WorkflowDocumentation extends CatalogWriter {
    private IActivationContext genCtx;

    /** The uuid of the workflow that the dialog picks ("" when none: every workflow). */
    private String workflow;

    public WorkflowDocumentation() {
        super("WorkflowDocumentation", "The workflows, states and histories of the selected elements.", false);
        for (INodeType type : new INodeType[] { new WorkflowHistoryNodeType(), new WorkflowHistoryEntryType(), new WorkflowStateNodeType() }) {
            NodeManager.getInstance().registerPrototype(new TemplateNode(type));
        }
    }

    @Override
    public void activate(IActivationContext ctx, List<ModelElement> elements, int titleLevel) throws TemplateNodeException {
        this.genCtx = ctx;
        this.workflow = parameter(ctx, "Workflow");
        List<ModelElement> managed = new ArrayList<>();
        Set<StateMachine> workflows = new LinkedHashSet<>();
        for (ModelElement element : elements) {
            collect(element, managed, workflows);
            for (MObject child : element.getCompositionChildren()) {
                if (child instanceof ModelElement && !(child instanceof Note)) {
                    collect((ModelElement) child, managed, workflows);
                }
            }
        }
        try {
            setMetadata(ctx);
            ITemplateNode root = new TemplateNode(null, getTemplateName(), NodeManager.getInstance().getType(DocumentType.class.getName()), "");
            IterationContext rootCtx = new IterationContextImpl(ctx, root, elements.get(0), 0, elements.size());
            IProductionBehavior rb = (IProductionBehavior) root.getType().getNodeBehavior(root);
            rb.beginProduction(ctx, rootCtx);
            workflowPart(rootCtx, elements.get(0), workflows, "Workflow overview", this::overview);
            if (!"No".equals(parameter(ctx, "Elements inventory")) && !managed.isEmpty()) {
                produce(SectionType.class, new CallerContext(ctx, rootCtx, elements.get(0), 0, 1), "Elements inventory", c -> inventory(managed));
            }
            if (!"No".equals(parameter(ctx, "History"))) {
                for (int i = 0; i < managed.size(); i++) {
                    produce(SectionType.class, new CallerContext(ctx, rootCtx, managed.get(i), i, managed.size()), "", this::history);
                }
            }
            workflowPart(rootCtx, elements.get(0), workflows, "State report", this::states);
            workflowPart(rootCtx, elements.get(0), workflows, "Statistics", this::statistics);
            rb.endProduction(ctx, rootCtx);
        } catch (TemplateNodeException e) {
            throw e;
        } catch (Exception e) {
            throw new TemplateNodeException(getTemplateName(), getTemplateName(), e);
        }
    }

    /**
     * When its flag (the part's title) is not "No" and there are workflows: the part, on the first element, with a
     * section per workflow that body writes.
     */
    private void workflowPart(IterationContext rootCtx, ModelElement first, Set<StateMachine> workflows, String title, Child body) throws Exception {
        if (!"No".equals(parameter(this.genCtx, title)) && !workflows.isEmpty()) {
            produce(SectionType.class, new CallerContext(this.genCtx, rootCtx, first, 0, 1), title, c -> {
                for (StateMachine workflow : workflows) {
                    produce(SectionType.class, new CallerContext(this.genCtx, c.getParentCtx(), workflow, 0, 1), "", body);
                }
            });
        }
    }

    /** An element under the picked workflow, with its workflows that are picked. */
    private void collect(ModelElement element, List<ModelElement> managed, Set<StateMachine> workflows) {
        if (WorkflowProfile.isWorkflowManaged(element) && !managed.contains(element)) {
            List<StateMachine> under = WorkflowProfile.assignedWorkflowMachines(element).filter(this::picked).toList();
            if (!under.isEmpty()) {
                managed.add(element);
                workflows.addAll(under);
            }
        }
    }

    /** The workflow is the one that the dialog picks, or it picks none. */
    private boolean picked(MObject workflow) {
        return this.workflow.isEmpty() || this.workflow.equals(workflow.getUuid());
    }

    /** In an element's section: for each of its assignments to a picked workflow, the workflow's name and the history entries, oldest first. */
    private void history(CallerContext elementCtx) throws Exception {
        navigate(node(SmartNavigationType.class, "relation", "DependsOnDependency", "outputStereotype", "Workflow.assignment"), elementCtx, assignment -> {
            if (!picked(((Dependency) assignment.getInput()).getDependsOn())) {
                return;
            }
            navigate(node(SmartNavigationType.class, "relation", "DependsOn"), assignment, workflow -> produce(ParagraphType.class, workflow, "", null));
            navigate(node(WorkflowHistoryNodeType.class, WorkflowHistoryNodeType.QUERY_TYPE, "All", WorkflowHistoryNodeType.QUERY_SORT, "Chronological"),
                    assignment, entry -> produce(ListItemType.class, entry, " ", c -> {
                        String[] fields = { "when", "who", "action", "currentstate", "message" };
                        for (int i = 0; i < fields.length; i++) {
                            if (i > 0) {
                                this.genCtx.getCurrentOutput().appendCharacters(" - ", null, null);
                            }
                            produce(WorkflowHistoryEntryType.class, c, null, null, WorkflowHistoryEntryType.ENTRY_FIELD, fields[i]);
                        }
                    }));
        });
    }

    /** In a workflow's section: its states, then its transitions, each with its source and target. */
    private void overview(CallerContext workflowCtx) throws Exception {
        List<Transition> transitions = new ArrayList<>();
        ((StateMachine) workflowCtx.getInput()).getTop().getSub().forEach(v -> transitions.addAll(v.getOutGoing()));
        List<State> states = states(workflowCtx.getInput());
        produce(ParagraphType.class, workflowCtx, "States", null);
        for (int i = 0; i < states.size(); i++) {
            produce(ListItemType.class, new CallerContext(this.genCtx, workflowCtx.getParentCtx(), states.get(i), i, states.size()), "", null);
        }
        produce(ParagraphType.class, workflowCtx, "Transitions", null);
        for (int i = 0; i < transitions.size(); i++) {
            Transition t = transitions.get(i);
            produce(ListItemType.class, new CallerContext(this.genCtx, workflowCtx.getParentCtx(), t, i, transitions.size()),
                    WorkflowProfile.getTransitionLabel(t) + ": " + t.getSource().getName() + " -> " + t.getTarget().getName(), null);
        }
    }

    /** The table of the elements under a workflow: each one's workflow and current state. */
    private void inventory(List<ModelElement> managed) throws Exception {
        IDocumentWriter w = this.genCtx.getCurrentOutput();
        w.beginTable(3, w.getStyle("Table"));
        cells(w, "Element", "Workflow", "State");
        for (ModelElement element : managed) {
            for (Dependency dependency : element.getDependsOnDependency()) {
                WorkflowAssignment assignment = WorkflowAssignment.instantiate(dependency);
                if (assignment != null && assignment.getWorkflow() != null && picked(dependency.getDependsOn())) {
                    StateVertex state = assignment.getCurrentState();
                    cells(w, element.getName(), dependency.getDependsOn().getName(), state != null ? state.getName() : "");
                }
            }
        }
        w.endTable();
    }

    /** In a workflow's section: how many elements stand in each of its states. */
    private void statistics(CallerContext workflowCtx) throws Exception {
        List<State> states = states(workflowCtx.getInput());
        for (int i = 0; i < states.size(); i++) {
            CallerContext stateCtx = new CallerContext(this.genCtx, workflowCtx.getParentCtx(), states.get(i), i, states.size());
            int[] count = { 0 };
            navigate(node(WorkflowStateNodeType.class), stateCtx, assignment -> count[0]++);
            produce(ListItemType.class, stateCtx, states.get(i).getName() + ": " + count[0], null);
        }
    }

    private static List<State> states(MObject workflow) {
        List<State> states = new ArrayList<>();
        ((StateMachine) workflow).getTop().getSub().stream().filter(State.class::isInstance).forEach(s -> states.add((State) s));
        return states;
    }

    /** In a workflow's section: each of its states, with the elements that stand in it. */
    private void states(CallerContext workflowCtx) throws Exception {
        List<State> states = states(workflowCtx.getInput());
        for (int i = 0; i < states.size(); i++) {
            produce(ParagraphType.class, new CallerContext(this.genCtx, workflowCtx.getParentCtx(), states.get(i), i, states.size()), "", null);
            navigate(node(WorkflowStateNodeType.class), new CallerContext(this.genCtx, workflowCtx.getParentCtx(), states.get(i), i, states.size()),
                    assignment -> navigate(node(SmartNavigationType.class, "relation", "Impacted"), assignment,
                            element -> produce(ListItemType.class, element, "", null)));
        }
    }

    interface Child {
        void eval(CallerContext ctx) throws Exception;
    }

    /** A node of that type, with those parameters (name, value, ...). */
    private static ITemplateNode node(Class<?> type, String... parameters) {
        ITemplateNode n = new TemplateNode(NodeManager.getInstance().getType(type.getName()));
        for (int i = 0; i < parameters.length; i += 2) {
            n.getParameters().setStringValue(parameters[i], parameters[i + 1]);
        }
        return n;
    }

    /** A production node on the caller's element (its text, when given), with its children inside it. */
    private void produce(Class<?> type, CallerContext caller, String text, Child children, String... parameters) throws Exception {
        ITemplateNode n = node(type, parameters);
        if (text != null) {
            n.getParameters().setI18nStringValue("text", text);
        }
        IterationContext nodeCtx = ((IterationContextImpl) caller.getParentCtx()).createSubContext(caller, n);
        IProductionBehavior pb = (IProductionBehavior) n.getType().getNodeBehavior(n);
        pb.beginProduction(this.genCtx, nodeCtx);
        if (children != null) {
            children.eval(new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex()));
        }
        if (pb.endProduction(this.genCtx, nodeCtx)) {
            this.genCtx.incrementProductionCount();
        }
    }

    /** A navigation node from the caller's element, the child run on each element it gives. */
    private void navigate(ITemplateNode n, CallerContext caller, Child child) throws Exception {
        IterationContext subCtx = ((IterationContextImpl) caller.getParentCtx()).createSubContext(caller, n);
        INavigationBehavior nb = (INavigationBehavior) n.getType().getNodeBehavior(n);
        List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
        for (int i = 0; i < l.size(); i++) {
            child.eval(new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size()));
        }
        nb.leave(this.genCtx, subCtx);
    }
}
