/*
 * A mutable bean for one node of the first template format: setters fill it in from the XML, and
 * getters give its name, type, children and parameter values. The node type is resolved from its
 * class name on first request and then cached. Children learn their parent only when
 * getNewChildren is called. Parameter values are stored as text and read through typed getters
 * that turn a missing or malformed value into a default.
 */
package com.ralvodex.module.documentpublisher.core.oldapi.node;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A template node of the first template format (a bean read from its XML): type class, name,
 * parameter values, input and output metaclasses and children.
 */
public class NodeInstance {
    private String uid = "";

    private String name = "";

    private String description = "";

    private String nodeTypeClass;

    private INodeType nodeType;

    private List<NodeInstance> children = new ArrayList<>();

    private NodeInstance parent;

    private Map<String, NodeParameterValue> values = new LinkedHashMap<>();

    private Class<? extends MObject> inputMetaclass;

    private Class<? extends MObject> outputMetaclass;

    private boolean bookmark;

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return the id that references to this node use.
     */
    public String getCompleteId() {
        return this.uid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNodeTypeClass() {
        return this.nodeTypeClass;
    }

    public void setNodeTypeClass(String nodeTypeClass) {
        this.nodeTypeClass = nodeTypeClass;
    }

    /**
     * @return the node type, found by its class name; null when it is unknown.
     */
    public INodeType getNodeType() {
        // Only a successful lookup is cached: when NodeManager finds no type, the field stays null
        // and the next call looks again. A type set directly through setNodeType is returned
        // without consulting the class name.
        if (this.nodeType == null && this.nodeTypeClass != null) {
            this.nodeType = NodeManager.getInstance().getType(this.nodeTypeClass);
        }
        return this.nodeType;
    }

    public void setNodeType(INodeType nodeType) {
        this.nodeType = nodeType;
    }

    public List<NodeInstance> getChildren() {
        return this.children;
    }

    public void setChildren(List<NodeInstance> children) {
        this.children = children;
    }

    /**
     * @return the children, each told its parent.
     */
    public List<NodeInstance> getNewChildren() {
        // setChildren and getChildren leave parents unset, so callers that rely on getParent go
        // through here once the list is complete.
        for (NodeInstance child : this.children) {
            child.setParent(this);
        }
        return this.children;
    }

    public NodeInstance getParent() {
        return this.parent;
    }

    public void setParent(NodeInstance parent) {
        this.parent = parent;
    }

    public Map<String, NodeParameterValue> getValues() {
        return this.values;
    }

    public void setValues(Map<String, NodeParameterValue> values) {
        this.values = values;
    }

    public Class<? extends MObject> getInputMetaclass() {
        return this.inputMetaclass;
    }

    public void setInputMetaclass(Class<? extends MObject> inputMetaclass) {
        this.inputMetaclass = inputMetaclass;
    }

    public Class<? extends MObject> getOutputMetaclass() {
        return this.outputMetaclass;
    }

    public void setOutputMetaclass(Class<? extends MObject> outputMetaclass) {
        this.outputMetaclass = outputMetaclass;
    }

    public boolean isBookmark() {
        return this.bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    private String value(String key) {
        // Null for a key that was never set. A stored value object passes on its text, which may
        // itself be null.
        NodeParameterValue v = this.values.get(key);
        return v != null ? v.getValue() : null;
    }

    public String getStringParameter(String key) {
        String v = value(key);
        return v != null ? v : "";
    }

    public boolean getBooleanParameter(String key) {
        // Boolean.parseBoolean: "true" in any case gives true; a missing key, "yes" or "1" all
        // give false.
        return Boolean.parseBoolean(value(key));
    }

    public int getIntegerParameter(String key) {
        String v = value(key);
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. A missing key or "12a" gives 0,
            // so 0 is also the answer for unusable input.
            return v != null ? Integer.parseInt(v.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the metaclass whose class name is the value; null when there is none.
     */
    @SuppressWarnings ("unchecked")
    public Class<? extends MObject> getElementParameter(String key) {
        String v = value(key);
        try {
            // The class is loaded through this class's loader without running its static
            // initialisers. An empty value or an unknown class name gives null.
            return v != null && !v.isEmpty() ? (Class<? extends MObject>) Class.forName(v, false, NodeInstance.class.getClassLoader()) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return this.name;
    }
}
