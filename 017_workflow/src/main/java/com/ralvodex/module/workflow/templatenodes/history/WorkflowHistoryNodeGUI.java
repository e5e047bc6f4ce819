/*
 * Edits the query and sorting parameters of a workflow history template node through an SWT form
 * split into Model, Ui and Controler. Widget events go to the Controler, which drops radio
 * deselections and unparsable text before calling the Model. The Model writes a node parameter and
 * fires a node-changed notification only when the value actually differs, and Ui.updateView pulls
 * every widget state back from a Model. The Model is the only shared state: setData replaces it
 * and hands the new one to the existing Controler, so the widgets are reused rather than rebuilt.
 */
package com.ralvodex.module.workflow.templatenodes.history;

import com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.workflow.templatenodes.i18n.I18nMessageService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.ui.CoreFontRegistry;

/**
 * GUI implementation for the {@link WorkflowHistoryNode} node.
 */
public class WorkflowHistoryNodeGUI extends DefaultNodeGUI {
    private WorkflowHistoryNode node;

    /**
     * Replaced on each setData; the Ui never holds it and reaches it only through the Controler.
     */
    private Model model;
    private Ui ui;
    private Controler controler;

    /**
     * Constructor.
     * 
     * @param node the node behavior.
     * @param parent the node GUI parent.
     * @param style the SWT style to be used for the GUI widgets.
     */
    public WorkflowHistoryNodeGUI(WorkflowHistoryNode node, Composite parent, int style) {
        super(parent, style);

        setLayout(new GridLayout());

        // Order matters: the Ui constructor asks the Controler for its Model to fill the widgets,
        // so the Model and the Controler must exist before the Ui is built.
        this.model = new Model(node);
        this.controler = new Controler(this.model);
        this.ui = new Ui(this, this.controler);
        this.ui.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        this.ui.updateView(this.model);
    }

    @Override
    public void setData(ITemplateNode templateNode) {
        // Wraps the given template node in a new node and Model; the Controler is pointed at it
        // before the refresh so later widget events edit this node and not the previous one.
        this.model = new Model(new WorkflowHistoryNode(templateNode));
        this.controler.setModel(this.model);
        this.ui.updateView(this.model);
    }

    /**
     * Turns widget choices into parameter writes on the wrapped node, each followed by
     * fireNodeChanged on its template node so listeners see the edit.
     */
    private static class Model {

        private WorkflowHistoryNode node;

        public Model(WorkflowHistoryNode node) {
            this.node = node;
        }

        /**
         * The Controler only calls this with true; a false value would switch to ByIndex, never to
         * All.
         */
        public void setByPeriod(boolean selection) {
            setQueryType(selection ? WorkflowHistoryNodeType.QueryType.ByPeriod : WorkflowHistoryNodeType.QueryType.ByIndex);
        }

        /**
         * Mirror of setByPeriod: false would pick ByPeriod.
         */
        public void setByIndex(boolean selection) {
            setQueryType(selection ? WorkflowHistoryNodeType.QueryType.ByIndex : WorkflowHistoryNodeType.QueryType.ByPeriod);
        }

        /**
         * Comparing first means reselecting the current type writes nothing and fires no change
         * notification.
         */
        private void setQueryType(WorkflowHistoryNodeType.QueryType type) {
            if (this.node.getQueryType() != type) {
                this.node.setQueryType(type);
                this.node.getTemplateNode().fireNodeChanged();
            }
        }

        public void setPeriodValue(Integer days) {
            // Unboxes the Integer for the comparison; an unchanged value, for example retyping 30
            // when 30 is stored, fires nothing.
            if (this.node.getQueryPeriodValue() != days.intValue()) {
                this.node.setQueryPeriodValue(days);
                this.node.getTemplateNode().fireNodeChanged();
            }

        }

        public void setIndexValue(Integer nbEntries) {
            if (this.node.getQueryIndexValue() != nbEntries.intValue()) {
                this.node.setQueryIndexValue(nbEntries);
                this.node.getTemplateNode().fireNodeChanged();
            }
        }

        public WorkflowHistoryNodeType.QueryType getQueryType() {
            return this.node.getQueryType();
        }

        /**
         * Returned as text because it feeds a Text widget directly in updateView.
         */
        public String getIndexValue() {
            return Integer.toString(this.node.getQueryIndexValue());
        }

        public String getPeriodValue() {
            return Integer.toString(this.node.getQueryPeriodValue());
        }

        public boolean isIncludeComments() {
            return this.node.getIncludeComments();
        }

        /**
         * False is ignored because an SWT radio group also sends a Selection event to the button
         * losing its selection; acting only on true keeps one write per user choice.
         */
        public void setAntiChronologicalOrder(boolean selection) {
            if (selection) {
                setSortingDirection(WorkflowHistoryNodeType.QuerySort.ReversedChronological);
            }
        }

        public void setChronologicalOrder(boolean selection) {
            if (selection) {
                setSortingDirection(WorkflowHistoryNodeType.QuerySort.Chronological);
            }
        }

        /**
         * Same change-only rule as setQueryType, applied to the sort parameter.
         */
        private void setSortingDirection(WorkflowHistoryNodeType.QuerySort sortDirection) {
            if (this.node.getQuerySort() != sortDirection) {
                this.node.setQuerySort(sortDirection);
                this.node.getTemplateNode().fireNodeChanged();
            }
        }

        /**
         * A checkbox has no partner button, so both true and false are written here, still only
         * when they differ from the stored flag.
         */
        public void setIncludeComments(boolean selection) {
            if (this.node.getIncludeComments() != selection) {
                this.node.setIncludeComments(selection);
                this.node.getTemplateNode().fireNodeChanged();
            }
        }

        public WorkflowHistoryNodeType.QuerySort getQuerySort() {
            return this.node.getQuerySort();
        }

        public void setAllEvents() {
            if (this.node.getQueryType() != WorkflowHistoryNodeType.QueryType.All) {
                this.node.setQueryType(WorkflowHistoryNodeType.QueryType.All);
                this.node.getTemplateNode().fireNodeChanged();
            }
        }
    }

    /**
     * Owns the SWT widgets and forwards their events to the Controler; it keeps no parameter
     * values itself and always reads them from a Model.
     */
    private static class Ui {

        private Controler controler;

        private Composite top;

        private Button byIndex;

        private Button byPeriod;
        private Text indexValue;
        private Text periodValue;

        private Button allEvents;

        private Button includeCommentEvents;

        private Button chronological;

        private Button antichronological;

        /**
         * Stacks the query group above the sorting group in one column with 10 pixels between
         * them, then fills the widgets from the Controler's current Model.
         */
        public Ui(Composite parent, Controler controler) {
            this.controler = controler;

            this.top = new Composite(parent, SWT.NONE);
            GridLayout gridLayout = new GridLayout();
            gridLayout.verticalSpacing = 10;
            this.top.setLayout(gridLayout);

            Group queryGroup = createQueryGroup(this.top);
            queryGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            Group sortingGroup = createSortingGroup(this.top);
            sortingGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            updateView(controler.getModel());
        }

        public void updateView(Model model) {
            // Each radio is compared against a different query type, so at most one ends up
            // selected; the two text fields are editable only while their own radio is the active
            // query type.
            this.allEvents.setSelection(model.getQueryType() == WorkflowHistoryNodeType.QueryType.All);
            this.byIndex.setSelection(model.getQueryType() == WorkflowHistoryNodeType.QueryType.ByIndex);
            this.byPeriod.setSelection(model.getQueryType() == WorkflowHistoryNodeType.QueryType.ByPeriod);

            this.indexValue.setText(model.getIndexValue());
            this.indexValue.setEnabled(model.getQueryType() == WorkflowHistoryNodeType.QueryType.ByIndex);
            this.periodValue.setText(model.getPeriodValue());
            this.periodValue.setEnabled(model.getQueryType() == WorkflowHistoryNodeType.QueryType.ByPeriod);

            this.includeCommentEvents.setSelection(model.isIncludeComments());

            this.chronological.setSelection(model.getQuerySort() == WorkflowHistoryNodeType.QuerySort.Chronological);
            this.antichronological.setSelection(model.getQuerySort() == WorkflowHistoryNodeType.QuerySort.ReversedChronological);
        }

        public Control getControl() {
            return this.top;
        }

        private Group createQueryGroup(Composite parent) {
            Group queryGroup = new Group(parent, SWT.NONE);
            // Three columns: row one holds the All radio and a filler label spanning two cells,
            // the ByIndex and ByPeriod rows each hold radio, value field and unit label, and the
            // comments checkbox spans all three.
            GridLayout gridLayout = new GridLayout(3, false);
            queryGroup.setLayout(gridLayout);
            queryGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            queryGroup.setText(I18nMessageService.getString("node.WorkflowHistory.queryGroup"));
            queryGroup.setFont(CoreFontRegistry.getModifiedFont(queryGroup.getFont(), SWT.BOLD, 1.0f));

            this.allEvents = new Button(queryGroup, SWT.RADIO);
            this.allEvents.setText(I18nMessageService.getString("node.WorkflowHistory.allEntries.label"));
            this.allEvents.setToolTipText(I18nMessageService.getString("node.WorkflowHistory.allEntries.tooltip"));
            this.allEvents.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            this.allEvents.addListener(SWT.Selection, evt -> this.controler.onSetAllEvents(((Button) evt.widget).getSelection()));

            Label l1 = new Label(queryGroup, SWT.NONE);
            l1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

            this.byIndex = new Button(queryGroup, SWT.RADIO);
            this.byIndex.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            this.byIndex.setText(I18nMessageService.getString("node.WorkflowHistory.byIndex.label"));
            this.byIndex.setToolTipText(I18nMessageService.getString("node.WorkflowHistory.byIndex.tooltip"));
            this.byIndex.addListener(SWT.Selection, evt -> this.controler.onSetByIndex(((Button) evt.widget).getSelection()));

            this.indexValue = new Text(queryGroup, SWT.NONE);
            this.indexValue.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            this.indexValue.setText("");
            this.indexValue.setToolTipText(I18nMessageService.getString("node.WorkflowHistory.byIndex.value.tooltip"));
            // The index is committed when the field loses focus, not on each keystroke, so a
            // half-typed number is never parsed or stored.
            this.indexValue.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent evt) {
                    Ui.this.controler.onIndexValueChange(((Text) evt.widget).getText());
                }
            });

            Label l2 = new Label(queryGroup, SWT.NONE);
            l2.setText(I18nMessageService.getString("node.WorkflowHistory.byIndex.label2"));
            l2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

            this.byPeriod = new Button(queryGroup, SWT.RADIO);
            this.byPeriod.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            this.byPeriod.setText(I18nMessageService.getString("node.WorkflowHistory.byPeriod.label"));
            this.byPeriod.setToolTipText(I18nMessageService.getString("node.WorkflowHistory.byPeriod.tooltip"));
            this.byPeriod.addListener(SWT.Selection, evt -> this.controler.onSetByPeriod(((Button) evt.widget).getSelection()));

            this.periodValue = new Text(queryGroup, SWT.NONE);
            this.periodValue.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            this.periodValue.setText("");
            this.periodValue.setToolTipText(I18nMessageService.getString("node.WorkflowHistory.byPeriod.value.tooltip"));
            // Committed on focus loss, like the index field.
            this.periodValue.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent evt) {
                    Ui.this.controler.onPeriodValueChange(((Text) evt.widget).getText());
                }
            });

            Label days = new Label(queryGroup, SWT.RADIO);
            days.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            days.setText(I18nMessageService.getString("node.WorkflowHistory.byPeriod.label2"));

            this.includeCommentEvents = new Button(queryGroup, SWT.CHECK);
            this.includeCommentEvents.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
            this.includeCommentEvents.setText(I18nMessageService.getString("node.WorkflowHistory.includeComments.label"));
            this.includeCommentEvents.setToolTipText(I18nMessageService.getString("node.WorkflowHistory.includeComments.tooltip"));
            // Every toggle goes straight to the Model, which writes only if the flag changed.
            this.includeCommentEvents.addListener(SWT.Selection, evt -> this.controler.includeComments(((Button) evt.widget).getSelection()));

            return queryGroup;
        }

        private Group createSortingGroup(Composite parent) {
            Group sortingGroup = new Group(parent, SWT.NONE);
            GridLayout gridLayout = new GridLayout(3, false);
            sortingGroup.setLayout(gridLayout);
            sortingGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            sortingGroup.setText(I18nMessageService.getString("node.WorkflowHistory.sortingGroup"));
            sortingGroup.setFont(CoreFontRegistry.getModifiedFont(sortingGroup.getFont(), SWT.BOLD, 1.0f));

            // Both sort radios share one group, so SWT keeps them mutually exclusive and each
            // listener receives both the select and the deselect event, which the Model filters.
            this.chronological = new Button(sortingGroup, SWT.RADIO);
            this.chronological.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            this.chronological.setText(I18nMessageService.getString("node.WorkflowHistory.sortingorder.chrono.label"));
            this.chronological.setToolTipText(I18nMessageService.getString("node.WorkflowHistory.sortingorder.chrono.tooltip"));
            this.chronological.addListener(SWT.Selection, evt -> this.controler.onSetChronologicalOrder(((Button) evt.widget).getSelection()));

            this.antichronological = new Button(sortingGroup, SWT.RADIO);
            this.antichronological.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            this.antichronological.setText(I18nMessageService.getString("node.WorkflowHistory.sortingorder.reversechrono.label"));
            this.antichronological.setToolTipText(I18nMessageService.getString("node.WorkflowHistory.sortingorder.reversechrono.tooltip"));
            this.antichronological.addListener(SWT.Selection, evt -> this.controler.onSetAntiChronologicalOrder(((Button) evt.widget).getSelection()));

            return sortingGroup;
        }
    }

    /**
     * Sits between widget events and the Model, filtering radio deselections and converting field
     * text to integers.
     */
    private static class Controler {

        private Model model;

        public Controler(Model model) {
            this.model = model;
        }

        public Model getModel() {
            return this.model;
        }

        /**
         * Deselection events are dropped so only the newly chosen radio changes the query type.
         */
        private void onSetByPeriod(boolean selection) {
            if (selection) {
                this.model.setByPeriod(selection);
            }
        }

        private void onSetByIndex(boolean selection) {
            System.out.printf("WorkflowHistoryNodeGUI.onSetByIndex(%b)\n", selection);
            if (selection) {
                this.model.setByIndex(selection);
            }
        }

        public void onSetAntiChronologicalOrder(boolean selection) {
            this.model.setAntiChronologicalOrder(selection);
        }

        public void onSetChronologicalOrder(boolean selection) {
            this.model.setChronologicalOrder(selection);
        }

        public void includeComments(boolean selection) {
            this.model.setIncludeComments(selection);
        }

        /**
         * Integer.parseInt accepts only a decimal integer with an optional sign; text such as "10
         * days" or an empty field throws, the stored value stays as it was, and the field keeps
         * the typed text until the next updateView.
         */
        public void onIndexValueChange(String s) {
            try {
                Integer value = Integer.parseInt(s);
                this.model.setIndexValue(value);
            } catch (NumberFormatException e) {
                // invalid number: value left unchanged
            }
        }

        /**
         * Same parsing rule as the index field, applied to the period in days.
         */
        public void onPeriodValueChange(String s) {
            try {
                Integer value = Integer.parseInt(s);
                this.model.setPeriodValue(value);
            } catch (NumberFormatException e) {
                // invalid number: value left unchanged
            }
        }

        public void onSetAllEvents(boolean selection) {
            this.model.setAllEvents();
        }

        /**
         * Called from setData so that later widget events act on the newly shown node's Model.
         */
        public void setModel(Model model) {
            this.model = model;
        }

    }
}
