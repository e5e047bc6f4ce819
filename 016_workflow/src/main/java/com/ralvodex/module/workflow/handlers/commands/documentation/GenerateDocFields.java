/*
 * Builds the form fields of the documentation generation dialog, each bound to one key of a
 * caller-supplied string map that receives the user's input. createFields creates, in a fixed
 * order, a workflow selector, a format choice, a target file field, eight text fields and five
 * Yes/No switches, all labelled and described from message keys. Small adapters translate between
 * the map's strings and the values the fields work with. Text is stored as is, booleans as Yes or
 * No, and the workflow as the state machine's UUID, which is resolved back through the modeling
 * session when read.
 */
package com.ralvodex.module.workflow.handlers.commands.documentation;

import static com.ralvodex.module.workflow.handlers.commands.documentation.DocParameters.*;

import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.panels.workflow.SelectWorkflowComboViewer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.api.ui.form.fields.AbstractField;
import org.modelio.api.ui.form.fields.BooleanField;
import org.modelio.api.ui.form.fields.EnumField;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.StringField;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * This class provides a dialog with fields to the end-user in order to collect the documentation generation parameters.
 */
public class GenerateDocFields implements IFieldFactory {
    /**
     * Shared by every field model created here. Edits are written into it directly, so the caller
     * reads the results from the same map it passed in.
     */
    private Map<String, String> mapInput;
    private IModule module;

    /**
     * Constructor
     * @param module The module.
     * @param mapInput The map where the end-user input parameters are stored by this field factory.<br>
     *          The keys of the map are the Workflow parameter names and the values of the map are String version of the end-user input parameters.
     */
    public GenerateDocFields(IModule module, Map<String, String> mapInput) {
        this.module = module;
        this.mapInput = mapInput;
    }
    
    @Override
    public List<FormFieldPage> createFieldPages(ModelElement input) {
        return null;
    }

    @Override
    public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement unused, FormFieldPage page) {

        List<IField> fields = new ArrayList<>();

  
        // One plain string type with no enumerated values is shared by the free-text fields. The
        // format field below gets its own instance because it sets enum values on it.
        IFormFieldType stringType = new StringFormFieldType();

        // Workflow
        WorkflowFormFieldType type = new WorkflowFormFieldType(module.getModuleContext().getModelingSession());
        // The workflow field's choices come from the field type, which lists the state machines
        // that can be instantiated as workflow definitions. The selection is stored under the
        // Workflow key.
        IFormFieldData wfModel = new WorkflowMapData(type, label(Workflow), Workflow, this.mapInput);
        IField f = new SelectWorkflowfield(toolkit, parent, wfModel);
        f.setHelpText(tooltip(Workflow));
        fields.add(f);
        
        // Format
        f = new EnumField(toolkit, parent, new StringMapData(new StringFormFieldType()
                .setEnumValues("OPENXML","ODT","HTML"), label(PARAM_TARGETFORMAT), PARAM_TARGETFORMAT, this.mapInput));
        // The format choices above are the three ids also listed in DocParameters.Format.IDS, so
        // each chosen value is a valid Format id.
        f.setHelpText(tooltip(PARAM_TARGETFORMAT));
        fields.add(f);
        
        // Target
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(PARAM_TARGETFILE), PARAM_TARGETFILE, this.mapInput));
        f.setHelpText(tooltip(PARAM_TARGETFILE));
        fields.add(f);
        
        // Lots of strings...
        // Title
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(Title), Title, this.mapInput));
        // The eight free-text parameters each accept any string, since StringFormFieldType
        // validates nothing.
        f.setHelpText(tooltip(Title));
        fields.add(f);
        // Subject
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(Subject), Subject, this.mapInput));
        f.setHelpText(tooltip(Subject));
        fields.add(f);
        // Category
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(Category), Category, this.mapInput));
        f.setHelpText(tooltip(Category));
        fields.add(f);
        // Status
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(Status), Status, this.mapInput));
        f.setHelpText(tooltip(Status));
        fields.add(f);
        // Author
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(Author), Author, this.mapInput));
        f.setHelpText(tooltip(Author));
        fields.add(f);
        // Version
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(Version), Version, this.mapInput));
        f.setHelpText(tooltip(Version));
        fields.add(f);
        // Address
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(Address), Address, this.mapInput));
        f.setHelpText(tooltip(Address));
        fields.add(f);
        // Copyright
        f = new StringField(toolkit, parent, new StringMapData(stringType, label(Copyright), Copyright, this.mapInput));
        f.setHelpText(tooltip(Copyright));
        fields.add(f);

        // Elements
        BooleanField bf = new BooleanField(toolkit, parent, new BoolStringMapData(label(WorkflowOverview), WorkflowOverview, this.mapInput));
        // Each switch reads an absent key as false and writes Yes or No back into the map.
        bf.setHelpText(tooltip(WorkflowOverview));
        fields.add(bf);
        bf = new BooleanField(toolkit, parent, new BoolStringMapData(label(ElementsInventory), ElementsInventory, this.mapInput));
        bf.setHelpText(tooltip(ElementsInventory));
        fields.add(bf);
        bf = new BooleanField(toolkit, parent, new BoolStringMapData(label(StateReport), StateReport, this.mapInput));
        bf.setHelpText(tooltip(StateReport));
        fields.add(bf);
        bf = new BooleanField(toolkit, parent, new BoolStringMapData(label(History), History, this.mapInput));
        bf.setHelpText(tooltip(History));
        fields.add(bf);
        bf = new BooleanField(toolkit, parent, new BoolStringMapData(label(Statistics), Statistics, this.mapInput));
        bf.setHelpText(tooltip(Statistics));
        fields.add(bf);


        return fields;
    }
    
    /**
     * Message keys use underscores in place of spaces; for example, the key Workflow overview
     * gives doc.param.tooltip.Workflow_overview.
     */
    private static String tooltip(String key) {
        return Messages.getString("doc.param.tooltip." + key.replace(' ', '_'));
    }

    /**
     * Same key scheme as tooltip but with the label prefix; for example, State report gives
     * doc.param.label.State_report.
     */
    private static String label(String key) {
        return Messages.getString("doc.param.label." + key.replace(' ', '_'));
    }



    /**
     * Field model for plain strings. The map value is returned unchanged, and setting null removes
     * the key, so an absent key and a null value read the same.
     */
    static class StringMapData extends AbstractMapData {
        private IFormFieldType type;
        
        public StringMapData(IFormFieldType type, String label, String key, Map<String, String> input) {
            super(label,key,input);
            this.type = type;
        }
        @Override
        public IFormFieldType getType() {
            return this.type;
        }
        @Override
        public Object getValue() {
            return this.input.get(this.key);
        }
        @Override
        public void setValue(Object value) {
            if(value!=null) {
                this.input.put(this.key, (String) value);
            } else {
                this.input.remove(this.key);
            }
            
        }
        
    }
    /**
     * Common state for the map-backed field models: the display label, the map key and the shared
     * map. Subclasses convert between the stored string and the field's value type.
     */
    protected static abstract class AbstractMapData implements IFormFieldData {
        protected final String label;
        protected final String key;
        protected final Map<String,String> input;

        public AbstractMapData(String label, String key, Map<String, String> input) {
            super();
            this.label= label;
            this.key= key;
            this.input= input;
        }
        @Override
        public String getName() {
            return this.label;
        }       
        protected final String getStringValue() {
            return this.input.get(this.key);
        }        
        /**
         * Null removes the key instead of storing null, so absent and cleared values look the same
         * to readers.
         */
        protected final void setStringValue(String value) {
            if(value!=null) {
                this.input.put(this.key, value);
            } else {
                this.input.remove(this.key);
            }
        }
       
    }
    
    /**
     * Field model that stores a boolean as the string Yes or No.
     */
    static class BoolStringMapData extends AbstractMapData {
        public BoolStringMapData(String label, String key, Map<String, String> input) {
            super(label,key,input);
        }
        @Override
        public IFormFieldType getType() {
            return FieldType.instance;
        }
        @Override
        public Object getValue() {
            // Reading accepts more than Yes and No. Null gives false, Yes gives true, and anything
            // else goes through Boolean.valueOf, so true in any letter case is true, while yes in
            // lower case, No or any other text is false.
            String s = getStringValue();
            if(s==null) return false;
            if (s.equals("Yes")) {
                return true;
            } 
            return Boolean.valueOf(s);
        }
        @Override
        public void setValue(Object value) {
            if(value!=null) {
                boolean b=(Boolean) value;
                this.input.put(this.key, b ? "Yes" : "No");
            } else {
                this.input.remove(this.key);
            } 
        }
        /**
         * Shared stateless type instance whose only valid values are the exact strings Yes and No.
         */
        static class FieldType implements IFormFieldType {
            public static FieldType instance = new FieldType();
            @Override
            public Object[] getEnumeratedValues() {
                return new Object[] {"Yes","No"};
            }
            public String getName() {
                return "Yes/No";
            }
            public boolean isValidValue(String value) {
                if(value==null) return false;
                return value.equals("Yes")||value.equals("No");
            }            
        }      
    }

    /**
     * Plain string type that accepts any value. setEnumValues returns the same instance so it can
     * be configured inline.
     */
    static class StringFormFieldType implements IFormFieldType {
        private Object[] enumValues;
      
        @Override
        public Object[] getEnumeratedValues() {
            return this.enumValues;
        }

        public String getName() {
            return "String";
        }

        public boolean isValidValue(String value) {
            return true;
        }
        
      
        public StringFormFieldType setEnumValues(Object ... enumValues) {
            this.enumValues = enumValues;
            return this;
        }
        
    }

    /**
     * Field model that stores the selected workflow as the state machine's UUID string rather than
     * the object itself.
     */
    static class WorkflowMapData extends AbstractMapData {
        private WorkflowFormFieldType type;

        public WorkflowMapData(WorkflowFormFieldType type, String label, String key, Map<String, String> input) {
            super(label,key,input);
            this.type = type;
        }
        

        @Override
        public IFormFieldType getType() {
            return this.type;
        }

        @Override
        public Object getValue() {
            String uuid = getStringValue();
            if(uuid==null) {
                return null;
            }
            // The stored UUID is resolved through the session on each read, so the value reflects
            // the model as it is now; the lookup result is returned as is.
            return this.type.getSession().findElementById(StateMachine.class, uuid);
        }

        @Override
        public void setValue(Object value) {
            StateMachine s = (StateMachine) value;
            if(s==null) {
                setStringValue(null);
            } else {
                setStringValue(s.getUuid());
            }
        }


    }

    static class WorkflowFormFieldType implements IFormFieldType {
        private IModelingSession session;
        private Object[] values;

        public WorkflowFormFieldType(IModelingSession session) {
            this.session = session;
        }

        @Override
        public Object[] getEnumeratedValues() {
            // The candidate list is computed on first request and cached, so state machines added
            // to or removed from the model later are not reflected by this type instance.
            if (this.values == null) {
                this.values = this.session.findByClass(StateMachine.class)
                    .stream()
                    .filter(s -> WorkflowDefinition.canInstantiate(s))
                    .toArray();
            }
            return this.values;
        }

        public String getName() {
            return "Workflow";
        }

        public boolean isValidValue(String value) {
            return false;
        }
        /**
         * Exposed so WorkflowMapData can resolve stored UUIDs in the same session the choices came
         * from.
         */
        public IModelingSession getSession() {
            return this.session;
        }

    }

    /**
     * Form field showing a workflow combo. curVal holds the pending choice, which reaches the map
     * only when apply is called.
     */
    static class SelectWorkflowfield extends AbstractField {
        private SelectWorkflowComboViewer viewer;
        private StateMachine curVal;
        

        public SelectWorkflowfield(FormToolkit toolkit, Composite parent, IFormFieldData model) {
            super(toolkit, parent, model);
        }
        
        public void refresh() {
            // refresh uses the viewer, so createControl must have run first. A null model value
            // passes null to the combo.
            this.curVal = (StateMachine) getModel().getValue();
            this.viewer.setSelection(this.curVal ==null ? null : WorkflowModel.tryGet(this.curVal));
            getLabel().setText(getModel().getName());
        }

        public Control createControl(FormToolkit tk, Composite p) {
            this.viewer = new SelectWorkflowComboViewer(p);
            // Each enumerated state machine is wrapped in its WorkflowModel before being handed to
            // the combo.
            this.viewer.setInput(Stream.of(getModel().getType().getEnumeratedValues()).map(o -> WorkflowModel.tryGet((StateMachine) o)).collect(Collectors.toList()));
            this.viewer.addSelectionListener(wm -> {
                // The previous value is captured before curVal is overwritten, so listeners get
                // both the old and the new value.
                Object oldValue = this.curVal;
                this.curVal = wm.getStateMachine();
                fireValueChanged(oldValue, this.curVal);
            });
  
            return this.viewer.getControl();
        }

        public void apply() {
            // Writes the pending choice through the model, which for WorkflowMapData stores its
            // UUID under the field's key.
            getModel().setValue(this.curVal);
        }

    }
}
