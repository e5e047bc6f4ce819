/*
 * Pairs a resource file found on a template artifact with the fixed file name it is deployed
 * under, such as default.css; both are set once, in the constructor.
 */
package com.ralvodex.module.templateeditor.editor.model;

import java.io.File;

public class TemplateResource {

    private String deploymentName;
    private File resourceFile;

    public TemplateResource(File resourceFile, String deploymentName) {
        this.resourceFile = resourceFile;
        this.deploymentName = deploymentName;
    }

    public File getResourceFile() {
        return resourceFile;
    }

    public String getDeploymentName() {
        return deploymentName;
    }
}
