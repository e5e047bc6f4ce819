/*
 * Supplies the JavaBeans property list used when NodeInstance objects are written to and read from
 * bean XML. The constructor builds a fixed set of descriptors, some with explicit accessor names,
 * and getPropertyDescriptors returns that same array on every call.
 */
package com.ralvodex.module.templateeditor.editor.persistence.v1;

import com.ralvodex.module.documentpublisher.core.oldapi.node.NodeInstance;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class NodeInstanceBeanInfo extends SimpleBeanInfo {
    /**
     * Stays null if building any descriptor fails, and a null property array tells the
     * Introspector to analyse NodeInstance by reflection instead.
     */
    private PropertyDescriptor[] pDescriptors = null;

    public NodeInstanceBeanInfo() {
        try {
            Class<NodeInstance> node = NodeInstance.class;

            PropertyDescriptor children = new PropertyDescriptor("children", node);
            PropertyDescriptor inputMetaclass = new PropertyDescriptor("inputMetaclass", node);
            PropertyDescriptor outputMetaclass = new PropertyDescriptor("outputMetaclass", node);
            // The property is named isBookmark but is backed by the isBookmark getter and the
            // setBookmark setter, so the name and both accessors are given explicitly.
            PropertyDescriptor isBookmark = new PropertyDescriptor("isBookmark", node, "isBookmark", "setBookmark");
            PropertyDescriptor name = new PropertyDescriptor("name", node);
            PropertyDescriptor description = new PropertyDescriptor("description", node);
            PropertyDescriptor parent = new PropertyDescriptor("parent", node);
            PropertyDescriptor values = new PropertyDescriptor("values", node);
            PropertyDescriptor nodeType = new PropertyDescriptor("type", node, "getNodeType", "setNodeType");
            // XMLEncoder skips properties flagged transient, so type is never written out.
            nodeType.setValue("transient", Boolean.TRUE);
            PropertyDescriptor uid = new PropertyDescriptor("uid", node);
            PropertyDescriptor nodeTypeClass = new PropertyDescriptor("typeClass", node, "getNodeTypeClass", "setNodeTypeClass");
            pDescriptors = new PropertyDescriptor[] { uid, name, nodeTypeClass, nodeType, children, outputMetaclass, inputMetaclass, isBookmark, description,
                    parent, values
            };
        } catch (IntrospectionException ex) {
            // One failed descriptor drops the whole list: only the error is logged, and
            // pDescriptors stays null.
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error("Unable to initialize template v1 loader");
        }
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        return this.pDescriptors;
    }
}
