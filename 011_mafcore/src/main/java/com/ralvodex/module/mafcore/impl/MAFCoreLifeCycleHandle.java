/*
 * Installs DocumentPublisher templates when the module starts. If DocumentPublisher is present,
 * every jar file in the module's res/generated/doctemplates folder is handed to installTemplate,
 * and then the default start runs; the default start runs whether or not anything was installed.
 */
package com.ralvodex.module.mafcore.impl;

import com.ralvodex.module.mafcore.catalog.DocumentPublisherProxy;

import java.io.File;

import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;

/**
 * Provides the module life-cycle methods. On start, the catalog templates are installed in
 * DocumentPublisher when that module is present.
 */
public class MAFCoreLifeCycleHandle extends DefaultModuleLifeCycleHandler {

    public MAFCoreLifeCycleHandle(MAFCoreModule module) {
        super(module);
    }

    @Override
    public boolean start() throws ModuleException {
        if (DocumentPublisherProxy.hasDocumentPublisher()) {
            DocumentPublisherProxy proxy = new DocumentPublisherProxy();
            File[] files = this.module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/").toFile().listFiles();
            // listFiles returns null when the folder is missing or cannot be read, and then no
            // template is installed.
            if (files != null) {
                for (File template : files) {
                    // Subfolders and files that do not end in .jar are skipped.
                    if (template.isFile() && template.getName().endsWith(".jar")) {
                        proxy.installTemplate(template);
                    }
                }
            }
        }
        return super.start();
    }
}
