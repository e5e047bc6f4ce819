/*
 * Drives the Java operation panel. It keeps the UI it builds and recomputes, before each refresh,
 * the flags that the widgets' enabling conditions read. It also handles the parameter table and
 * the method-kind radios. Each table handler first checks whether anything would change. When
 * something does, it makes the change in one executeInTransaction call and then calls setInput
 * with the same input, so the panel is redrawn from the model. When nothing changes, it skips both
 * steps. The method-kind handlers edit stereotypes directly, relying on the calling widget's
 * transaction. Table rows arrive as ParameterDataModel objects taken from the viewer selection.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardoperation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.StandardMethod;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardoperation.JavaStandardOperationPropertyPanelUi.ParameterDataModel;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.module.modelermodule.api.default_.standard.operation.Create;
import org.modelio.module.modelermodule.api.default_.standard.operation.Destroy;

/**
 * Controller for the Java operation panel: method kind, parameters table and the rest of the
 * declaration.
 */
final class JavaStandardOperationPropertyPanelController extends AbstractJavaCompositeController<JavaStandardOperation> {
    /**
     * What the enabling conditions of the widgets read: computed once per input, before the
     * widgets refresh. The UI keeps this instance, so it is updated in place.
     */
    static final class CachedData {
        /**
         * True for getters, setters and any operation StandardMethod accepts.
         */
        boolean isAutomaticMethod;

        /**
         * True when JavaGetter or JavaSetter accepts the operation.
         */
        boolean isAccessor;

        /**
         * Set from the Create stereotype on the operation.
         */
        boolean isConstructor;

        /**
         * Set from the Destroy stereotype. It is read independently of isConstructor, so both can
         * be true when both stereotypes are present.
         */
        boolean isDestructor;
    }

    final CachedData cachedData = new CachedData();

    /**
     * Null until createUi runs; onEditParameter calls through it.
     */
    private JavaStandardOperationPropertyPanelUi ui;

    public JavaStandardOperationPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaStandardOperation> createUi(Composite parent) {
        this.ui = new JavaStandardOperationPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaStandardOperationPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * isAccessor is assigned before isAutomaticMethod because the latter reads it; swapping the
     * two lines would use the previous input's value.
     */
    @Override
    protected void beforeRefresh() {
        Operation op = this.inputElement.getElement();
        this.cachedData.isAccessor = JavaGetter.canInstantiate(op) || JavaSetter.canInstantiate(op);
        this.cachedData.isAutomaticMethod = this.cachedData.isAccessor || StandardMethod.canInstantiate(op);
        this.cachedData.isConstructor = op.isStereotyped(Create.MdaTypes.STEREOTYPE_ELT);
        this.cachedData.isDestructor = op.isStereotyped(Destroy.MdaTypes.STEREOTYPE_ELT);
    }

    @Override
    protected ModelElement getElement(JavaStandardOperation input) {
        return this.inputElement.getElement();
    }

    /**
     * Adds an IO parameter named after its position (p1, p2...).
     */
    void onAddParameter() {
        executeInTransaction(() -> {
            Operation op = this.inputElement.getElement();
            Parameter p = this.javaModule.getModuleContext().getModelingSession().getModel().createParameter();
            // The count is taken before setComposed, so with two existing IO parameters the new
            // name is "p3".
            p.setName("p" + (op.getIO().size() + 1));
            p.setComposed(op);
        });
        // Reloads the same input so the table shows the new row.
        setInput(this.inputElement);
    }

    /**
     * Adds the return parameter; an operation has one at most.
     */
    void onAddReturnParameter() {
        // The check runs outside the transaction; when a return parameter already exists, nothing
        // is created and the panel is not refreshed.
        if (this.inputElement.getElement().getReturn() == null) {
            executeInTransaction(() -> {
                Parameter p = this.javaModule.getModuleContext().getModelingSession().getModel().createParameter();
                p.setReturned(this.inputElement.getElement());
            });
            setInput(this.inputElement);
        }
    }

    /**
     * Deletes the selected parameters, in one transaction.
     */
    void onRemoveParameter(ISelection selection) {
        // Keeps only the ParameterDataModel rows of the selection. Return-parameter rows are not
        // filtered out, so they can be deleted too.
        List<ParameterDataModel> rows = SelectionHelper.toList(selection, ParameterDataModel.class);
        if (!rows.isEmpty()) {
            executeInTransaction(() -> rows.forEach(m -> m.getParameter().delete()));
            setInput(this.inputElement);
        }
    }

    void onMoveParameterUp(ISelection selection) {
        moveParameters(selection, -1);
    }

    void onMoveParameterDown(ISelection selection) {
        moveParameters(selection, 1);
    }

    /**
     * Moves each selected IO parameter one place; the return parameter and a parameter already at
     * the end stay where they are.
     */
    private void moveParameters(ISelection selection, int offset) {
        // Copied into a new list so it can be reversed in place.
        List<ParameterDataModel> rows = new ArrayList<>(SelectionHelper.toList(selection, ParameterDataModel.class));
        List<Parameter> io = this.inputElement.getElement().getIO();
        // A selection made only of the return row, or an empty one, leaves the model untouched and
        // skips the refresh.
        if (rows.stream().anyMatch(m -> !m.isReturn())) {
            // Moving down, the last row moves first so that rows do not pass each other.
            if (offset > 0) {
                // Example: rows A at 0 and B at 1 moving down in a list of three. Reversed, B goes
                // to 2 and then A goes to 1, so their order is kept. Without reversing, A's move
                // to 1 would push B to 0, and B's move would swap them back.
                Collections.reverse(rows);
            }
            executeInTransaction(() -> {
                for (ParameterDataModel m : rows) {
                    // A parameter absent from the IO list, such as the return parameter, gives -1
                    // and is skipped.
                    int index = io.indexOf(m.getParameter());
                    // Ends are left alone. In a list of three, moving up at index 0 gives -1 and
                    // moving down at index 2 gives 3, and both are skipped.
                    if (index >= 0 && index + offset >= 0 && index + offset < io.size()) {
                        this.inputElement.getElement().getIO().move(index + offset, index);
                    }
                }
            });
            setInput(this.inputElement);
        }
    }

    /**
     * Opens the parameter's own panel for the one selected row.
     */
    void onEditParameter(ISelection selection) {
        List<ParameterDataModel> rows = SelectionHelper.toList(selection, ParameterDataModel.class);
        if (rows.size() == 1) {
            this.ui.toggleParameterEditShell(rows.get(0));
            setInput(this.inputElement);
        }
    }

    /**
     * Method kind radios; these run in the widget's transaction, and only the selected one acts.
     */
    void onSetMethod(boolean value) {
        // Removing both stereotypes makes the operation a plain method.
        if (value) {
            this.inputElement.getElement().getExtension().remove(Create.MdaTypes.STEREOTYPE_ELT);
            this.inputElement.getElement().getExtension().remove(Destroy.MdaTypes.STEREOTYPE_ELT);
        }
    }

    void onSetConstructor(boolean value) {
        // Destroy is removed before Create is added, so constructor and destructor stay exclusive.
        if (value) {
            this.inputElement.getElement().getExtension().remove(Destroy.MdaTypes.STEREOTYPE_ELT);
            this.inputElement.getElement().getExtension().add(Create.MdaTypes.STEREOTYPE_ELT);
        }
    }

    void onSetDestructor(boolean value) {
        // Create is removed before Destroy is added, for the same exclusivity.
        if (value) {
            this.inputElement.getElement().getExtension().remove(Create.MdaTypes.STEREOTYPE_ELT);
            this.inputElement.getElement().getExtension().add(Destroy.MdaTypes.STEREOTYPE_ELT);
        }
    }

    /**
     * An unchanged name skips the transaction and refresh; Objects.equals also covers null names.
     */
    void setParameterName(Parameter parameter, String name) {
        if (!Objects.equals(parameter.getName(), name)) {
            executeInTransaction(() -> parameter.setName(name));
            setInput(this.inputElement);
        }
    }

    /**
     * The cell editor gives the chosen type, or null to clear it.
     */
    void setParameterType(Parameter parameter, Object type) {
        // null against an untyped parameter counts as no change. Any other value must be a
        // GeneralClass for the cast.
        if (!Objects.equals(parameter.getType(), type)) {
            executeInTransaction(() -> parameter.setType((GeneralClass) type));
            setInput(this.inputElement);
        }
    }

    /**
     * A cardinality as the table shows it: "1", "0..1", "0..*" or "min..max".
     */
    void setParameterCard(Parameter parameter, String card) {
        String min = card.contains("..") ? card.substring(0, card.indexOf("..")) : card;
        String max = card.contains("..") ? card.substring(card.indexOf("..") + 2) : card;
        // The transaction runs only when at least one bound differs from the stored one, and both
        // bounds are then written together.
        if (!min.equals(parameter.getMultiplicityMin()) || !max.equals(parameter.getMultiplicityMax())) {
            executeInTransaction(() -> {
                parameter.setMultiplicityMin(min);
                parameter.setMultiplicityMax(max);
            });
            setInput(this.inputElement);
        }
    }
}
