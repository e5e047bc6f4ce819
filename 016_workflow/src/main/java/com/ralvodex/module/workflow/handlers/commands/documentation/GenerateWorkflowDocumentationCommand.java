/*
 * Handles the command that generates workflow documentation for the selected model elements, by
 * overriding hooks of the standard doc-generation handler. `accept` allows only selections made
 * entirely of CMS nodes. `preConfigure` fills the execution parameter map with defaults: peer
 * module configuration values or fallbacks for text fields, fixed values for the sections, format,
 * stylesheet and target. `askForParameters` shows a `GenerateDocPanel` on that same map, and OK
 * writes the edited values back into it.
 */
package com.ralvodex.module.workflow.handlers.commands.documentation;

import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;
import com.garvato.modelio.api.module.commands.standard.GenDocCommandStandardHandler;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.ui.form.ElementFormPanel;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class GenerateWorkflowDocumentationCommand extends GenDocCommandStandardHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The superclass check runs first; a selection it rejects is never examined here.
        if (!super.accept(selectedElements, module)) {
            return false;
        }

        // Every selected element must be a CMS node; an empty list passes this loop, so the result
        // then rests on the superclass.
        for (MObject selectedElement : selectedElements) {
            if (!selectedElement.getMClass().isCmsNode()) {
                // One selected is not a CMS Node, don't allow execution
                return false;
            }
        }
        return true;
    }

    @Override
    protected void preConfigure(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        super.preConfigure(selectedElements, module, execParameters);

        // Needs a non-empty selection; only the first element names the defaults and picks the
        // default workflow.
        final MObject firstEl = selectedElements.get(0);
        // The peer module's configuration supplies the values for the keys set through `Initer`.
        final IPeerModule docModule = module.getModuleContext().getModelioServices().getModuleService()
                .getPeerModule("DocumentPublisher");
        final Initer setter = new Initer(docModule, execParameters);
        // The first workflow assigned to the first element, if any, supplies the version and the
        // preselected workflow.
        final Optional<WorkflowDefinition> defaultWorkflow = WorkflowProfile.assignedWorkflows((ModelElement) firstEl).findFirst();

        setter.set("Title", Messages.getString("doc.param.default.Title", firstEl.getName()));
        setter.set("Subject", Messages.getString("doc.param.default.Subject", firstEl.getName()));
        setter.set("Category", Messages.getString("doc.param.default.Category", firstEl.getName()));
        setter.set("Status", Messages.getString("doc.param.default.Status", firstEl.getName()));
        setter.set("Address", "");
        setter.set("Copyright", "");
        // The version comes from the peer configuration when that gives a non-empty value, else
        // from the assigned workflow's definition, else "1.0.0".
        setter.set("Version", defaultWorkflow
                .map(w -> w.getWorkflowDefinitionVersion())
                .orElse("1.0.0"));

        // These keys are put directly, so the peer configuration never overrides them and any
        // value already in the map is replaced.
        execParameters.put("Author", WorkflowSession.get(module).getPermissions().getUser());
        execParameters.put("Workflow overview", "Yes");
        execParameters.put("Elements inventory", "Yes");
        execParameters.put("State report", "Yes");
        execParameters.put("History", "Yes");
        execParameters.put("Statistics", "Yes");

        setter.set("open_generated", Boolean.TRUE.toString());
        execParameters.put("FORMAT", DocParameters.Format.HTML);
        execParameters.put("STYLESHEET", new DocParameters.Format(execParameters.get("FORMAT")).getDefaultStyleSheet());
        // For an element named "Order" this gives "<project
        // path>/doc/Order_workflow_documentation.html"; the panel keeps only the directory and
        // rebuilds the file name from the title.
        execParameters.put("TARGET",
                module.getModuleContext().getProjectStructure().getPath()
                        .resolve("doc")
                        .resolve(firstEl.getName() + "_workflow_documentation.html").toString());

        // "Workflow" is set only when the element has an assigned workflow; otherwise any value
        // already in the map stays.
        defaultWorkflow.ifPresent(wd -> {
            String previous = execParameters.put("Workflow", wd.getElement().getUuid());
        });
    }

    protected boolean askForParameters(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        final String elNames = selectedElements.stream()
                .map(MObject::getName)
                .collect(Collectors.joining(", "));
        final int nb = selectedElements.size();

        // The panel edits the map it is given as input, so `apply` in the OK handler writes the
        // user's values into `execParameters` for the caller.
        GenerateDocPanel docPanel = new GenerateDocPanel(module);
        PanelDialog dlg = PanelDialog.create(docPanel)
                .withInput(execParameters)
                .withShellTitle(Messages.getString("doc.dialog.title.shell", elNames, nb))
                .withHeaderTitle(Messages.getString("doc.dialog.title.header", elNames, nb))
                .withMessage(Messages.getString("doc.dialog.message", elNames, nb))
                .withOkButton(false, dialog -> {
                    docPanel.apply();
                    return true;
                })
                .withCancelButton(true)
                .build();

        // Each panel change recomputes whether OK is enabled from `canApply`.
        docPanel.addListener((changedData, isValidate) -> {
            dlg.getButton(IDialogConstants.OK_ID).setEnabled(docPanel.canApply());
        });
        // Any close other than OK leaves the method returning false.
        if (dlg.open() == Window.OK) {
            return true;
        }
        return false;
    }

    /**
     * @deprecated Form based implementation of parameter input.
     */
    @Deprecated
    private boolean askForParameters0(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        final String elNames = selectedElements.stream()
                .map(MObject::getName)
                .collect(Collectors.joining(", "));
        final int nb = selectedElements.size();

        ElementFormPanel panel = new ElementFormPanel(module.getModuleContext(),
                new GenerateDocFields(module, execParameters));

        panel.setHeaderVisible(false);
        panel.setAutoApply(false);

        PanelDialog dlg = PanelDialog.create(panel)
                .withInput(selectedElements)
                .withShellTitle(Messages.getString("doc.dialog.title.shell", elNames, nb))
                .withHeaderTitle(Messages.getString("doc.dialog.title.header", elNames, nb))
                .withMessage(Messages.getString("doc.dialog.message", elNames, nb))
                .withOkButton(false, dialog -> {
                    panel.apply();
                    return true;
                })
                .withCancelButton(true)
                .build();

        // The OK button follows the form panel's own `canApply` on every change.
        panel.addListener((changedData, isValidate) -> dlg.getButton(IDialogConstants.OK_ID).setEnabled(panel.canApply()));
        if (dlg.open() == Window.OK) {
            String text = execParameters.get("TARGET");
            // Only a trailing ".docx", ".html" or ".odt" is stripped: "/d/X.docx" becomes "/d/X",
            // and the chosen format's extension is then appended.
            text = text.replaceAll("\\.(docx|html|odt)$", "");
            text = text + "." + new DocParameters.Format(execParameters.get("FORMAT")).getExtension();
            execParameters.put("TARGET", text);
            return true;
        }
        return false;
    }

    /**
     * Writes defaults into the parameter map, preferring the peer module's configured value for
     * each key over the given fallback.
     */
    private static class Initer {
        private Map<String, String> data;

        private IModuleAPIConfiguration docParameters;

        public Initer(IPeerModule docModule, Map<String, String> data) {
            this.data = data;
            this.docParameters = docModule.getConfiguration();
        }

        public void set(String key, String fallback) {
            // Without a configuration, the fallback is stored as is.
            if (this.docParameters == null) {
                this.data.put(key, fallback);
                return;
            }
            this.data.put(key, firstDefined(this.docParameters.getParameterValue(key), fallback));
        }

        /**
         * A null or empty configured value counts as undefined; a null fallback then throws a
         * `NullPointerException`.
         */
        private static String firstDefined(String value, String fallback) {
            if (value == null || value.isEmpty()) {
                return Objects.requireNonNull(fallback);
            }
            return value;
        }
    }
}
