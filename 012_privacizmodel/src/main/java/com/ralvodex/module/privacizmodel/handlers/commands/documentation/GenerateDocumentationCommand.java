/*
 * Drives documentation generation for selected model elements on top of a standard handler. accept
 * filters the selection, preConfigure fills the parameter map with defaults, and askForParameters
 * lets the user edit that map in a GenerateDocPanel inside a dialog. The same map instance flows
 * through these steps, so the values set in preConfigure are what the panel shows and what its
 * apply overwrites. Defaults prefer the configuration of a peer module looked up by name, then
 * fall back to this module's user configuration or to messages.
 */
package com.ralvodex.module.privacizmodel.handlers.commands.documentation;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;
import com.garvato.modelio.api.module.commands.standard.GenDocCommandStandardHandler;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Generate the PrivacizModel model documentation
 */
public class GenerateDocumentationCommand extends GenDocCommandStandardHandler {



    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The base handler's check must pass, and then every selected element must be of a class
        // reported as a CMS node; one failing element rejects the whole selection.
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        for (MObject selectedElement : selectedElements) {
            if (!selectedElement.getMClass().isCmsNode()) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void preConfigure(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        super.preConfigure(selectedElements, module, execParameters);

        // Default subject, title and file name use only the first selected element, so the list
        // must hold at least one element.
        final MObject firstEl = selectedElements.get(0);

        // Initializing from the standard documentation parameters
        IPeerModule docModule = module
                .getModuleContext()
                .getModelioServices()
                .getModuleService()
                .getPeerModule("DocumentPublisher");
        // For each key, Initer stores the peer module's value when it is present and non-empty;
        // otherwise it stores the fallback given here.
        Initer setter = new Initer(docModule, execParameters);

        setter.set(DocParameters.Subject, Messages.getString("doc.param.default.Subject", firstEl.getName()));
        setter.set(DocParameters.Title, Messages.getString("doc.param.default.Title", firstEl.getName()));

        IModuleUserConfiguration configuration = module.getModuleContext().getConfiguration();
        setter.set(DocParameters.Address, configuration.getParameterValue("Address"));
        setter.set(DocParameters.Author, configuration.getParameterValue("Author"));
        setter.set(DocParameters.Category, configuration.getParameterValue("Category"));
        setter.set(DocParameters.Company, configuration.getParameterValue("Company"));
        setter.set(DocParameters.Copyright, configuration.getParameterValue("Copyright"));
        setter.set(DocParameters.Status, configuration.getParameterValue("Status"));
        setter.set(DocParameters.Version, configuration.getParameterValue("Version"));

        // The four section switches are written as "Yes" directly, bypassing Initer, so the panel
        // opens with all four boxes checked.
        execParameters.put(DocParameters.PersonalDataFocus, "Yes");
        execParameters.put(DocParameters.ProcessFocus, "Yes");
        execParameters.put(DocParameters.ParticipantFocus, "Yes");
        execParameters.put(DocParameters.DataBreachFocus, "Yes");
        // Opening after generation goes through Initer, so a non-empty peer value for this key
        // overrides "true".
        setter.set(DocParameters.PARAM_OPEN_AFTER_GENERATE, Boolean.TRUE.toString());

        execParameters.put(DocParameters.PARAM_TARGETFORMAT, DocParameters.Format.OPENXML);
        // The stylesheet default is derived from the format stored on the previous line, so these
        // two lines must stay in this order.
        execParameters.put(DocParameters.PARAM_STYLESHEET, DocParameters.getFormat(execParameters.get(DocParameters.PARAM_TARGETFORMAT)).getDefaultStyleSheet());
        // The target file is placed in a "doc" folder under the project path and named after the
        // first selected element.
        execParameters.put(DocParameters.PARAM_TARGETFILE, module
                .getModuleContext()
                .getProjectStructure()
                .getPath()
                .resolve("doc")
                .resolve(firstEl.getName() + ".html")
                .toString());

    }

    /**
     * Titles and messages receive the comma-joined element names and their count. The OK handler
     * copies the widget values into execParameters before the dialog closes. The method returns
     * true only when the dialog ends with OK_ID.
     */
    protected boolean askForParameters(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        final String elNames = selectedElements.stream().map(MObject::getName).collect(Collectors.joining(", "));
        final String nb = Integer.toString(selectedElements.size());
        GenerateDocPanel docPanel = new GenerateDocPanel();
        PanelDialog dlg = PanelDialog.create(docPanel)
                .withInput(execParameters)
                .withShellTitle(Messages.getString("doc.dialog.shell", elNames, nb))
                .withHeaderTitle(Messages.getString("doc.dialog.title", elNames, nb))
                .withMessage(Messages.getString("doc.dialog.message", elNames, nb))

                .withOkButton(false, (dlg2) -> {
                    docPanel.apply();
                    return Boolean.TRUE;
                })
                .withCancelButton(true)
                .build();

        // After each notification from the panel, OK is enabled or disabled according to canApply.
        docPanel.addListener((changedData, isValidate) -> {
            dlg.getButton(IDialogConstants.OK_ID).setEnabled(docPanel.canApply());
        });

        if (dlg.open() == IDialogConstants.OK_ID) {
            return true;
        }

        return false;
    }


    /**
     * Fills the parameter map, preferring the peer module's configuration. With a null module,
     * each set call stores its fallback unchanged.
     */
    private static class Initer {
        private Map<String, String> data;
        private IModuleAPIConfiguration docParameters;

        /**
         * @param docModule the documentation module providing default values, may be null
         * @param data the parameters to fill
         */
        public Initer(IPeerModule docModule, Map<String, String> data) {
            this.data = data;
            this.docParameters = docModule != null ? docModule.getConfiguration() : null;
        }

        public void set(String key, String fallback) {
            if ( this.docParameters == null) {
                this.data.put(key, fallback);
                return;
            }
            this.data.put(key, firstDefined(this.docParameters.getParameterValue(key), fallback));
        }


        /**
         * Returns a when it is non-null and non-empty; otherwise returns b, which must not be
         * null, or requireNonNull throws NullPointerException.
         */
        private static String firstDefined(final String a, final String b) {
            if (a != null && !a.isEmpty()) {
                return a;
            }
            return Objects.requireNonNull(b);
        }
    }

}
