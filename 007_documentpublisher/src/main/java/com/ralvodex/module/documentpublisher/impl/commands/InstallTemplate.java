/*
 * Installs a template through TemplateLoader and logs the returned value when it is not null. An
 * InvalidTemplateException is logged and reported in an error message box. The command is offered
 * only for a non-empty selection on systems whose os.name is not exactly "Linux".
 */
package com.ralvodex.module.documentpublisher.impl.commands;

import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.engine.parser.TemplateLoader;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.vcore.smkernel.mapi.MObject;

public class InstallTemplate extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;

        // Not available under Linux
        return selectedElements.size() > 0 && !System.getProperty("os.name").equals("Linux");
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        try {
            String ret = new TemplateLoader().installTemplate();
            // A null result is not logged.
            if (ret != null) {
                module.getModuleContext().getLogService().info(I18nMessageService.getString("documentPublisher.command.install", ret));
            }
        } catch (InvalidTemplateException e) {
            module.getModuleContext().getLogService().error(e);
            // Only invalid templates reach this box; other exceptions are not caught here.
            showErrorBox(I18nMessageService.getString("documentPublisher.error.invalidTemplate"));
        }
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }

        return true;
    }

    /**
     * @param message
     *            the error message to display
     */
    private void showErrorBox(String message) {
        MessageBox messageBox = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);

        // Set message
        if (message != null) {
            // A null message leaves the box with only its title and icon.
            messageBox.setMessage(message);
        }

        // Set title and open box
        messageBox.setText(I18nMessageService.getString("documentPublisher.error.install"));
        messageBox.open();
    }
}
