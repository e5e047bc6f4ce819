package com.ralvodex.module.templateeditor.editor.persistence.v1;

import com.ralvodex.module.documentpublisher.core.oldapi.node.NodeInstance;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.beans.Introspector;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import org.xml.sax.InputSource;

public class TemplateXmlPersistence {
    static {
        // Update search path for beaninfo
        String[] path = Introspector.getBeanInfoSearchPath();
        String[] newPath = new String[path.length + 1];
        newPath[newPath.length - 1] = NodeInstanceBeanInfo.class.getPackage().getName();
        for (int i = 0; i < path.length; i++)
            newPath[i] = path[i];
        Introspector.setBeanInfoSearchPath(newPath);
    }

    /**
     * Load old templates (v1) and migrate them to last version.
     * 
     * @param templateFile XML from bean
     * @return the latest version template node
     */
    public NodeInstance loadXmlFile(File templateFile) {
        if (templateFile == null || !templateFile.isFile())
            return null;
        try {
            String dataModel = TemplateMigrator.migrateToLastVersion(templateFile, null);
            return (NodeInstance) decodeFromString(dataModel);
        } catch (Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            return null;
        }
    }

    /**
     * Save old template model (v1).
     * 
     * @param data Template model (v1)
     * @param xmlFile target XML
     * @return true if save was done successfully
     */
    public boolean saveXmlFile(NodeInstance data, String xmlFile) {
        try {
            if (xmlFile == null || xmlFile.isEmpty())
                return false;
            encodeToFile(data, xmlFile);
            return true;
        } catch (Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            return false;
        }
    }

    private Object decodeFromString(String value) {
        Object response = null;
        if (null != value) {
            Thread cur = Thread.currentThread();
            ClassLoader ccl = cur.getContextClassLoader();
            ClassLoader classLoader = TemplateXmlPersistence.class.getClassLoader();
            cur.setContextClassLoader(classLoader);

            XMLDecoder decoder = null;
            try {
                decoder = new XMLDecoder(new InputSource(new StringReader(value)));
                response = decoder.readObject();
            } finally {
                if (null != decoder) {
                    decoder.close();
                }
                cur.setContextClassLoader(ccl);
            }
        }
        return response;
    }

    private void encodeToFile(Object object, String fileName) {
        Thread cur = Thread.currentThread();
        ClassLoader ccl = cur.getContextClassLoader();
        ClassLoader classLoader = TemplateXmlPersistence.class.getClassLoader();
        cur.setContextClassLoader(classLoader);

        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(fileName))) {

            encoder.writeObject(object);
            encoder.flush();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cur.setContextClassLoader(ccl);
        }
    }

    public NodeInstance loadTemplate(String xmlTemplate, String templateVersion) {
        String dataModel = TemplateMigrator.migrateToLastVersion(xmlTemplate, templateVersion);
        return (NodeInstance) decodeFromString(dataModel);
    }
}
