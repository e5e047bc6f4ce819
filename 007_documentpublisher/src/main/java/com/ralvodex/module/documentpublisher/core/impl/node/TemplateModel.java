/*
 * Holds a template being edited. It keeps the ordered root nodes, the style map, the translation
 * tables with the one selected for editing, the version, and a list of change listeners. addRoot
 * links each root back to this model, which lets fireNodeChanged from any node in a root's subtree
 * reach the listeners through fireModelChange. findNodeByType walks all roots in pre-order. The
 * audit uses it to reach every typed template node and runs each one's type expert on it.
 */
package com.ralvodex.module.documentpublisher.core.impl.node;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateModel;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateModelChangeListener;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.i18n.I18nTable;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMap;

import java.util.ArrayList;
import java.util.List;

import org.modelio.vbasic.version.Version;

/**
 * A template being edited: its root nodes (the document node, then the containers), its style map,
 * its translation tables and its version.
 */
public class TemplateModel implements ITemplateModel {
    private final List<ITreeNode> roots = new ArrayList<>();

    private final List<ITemplateModelChangeListener> listeners = new ArrayList<>();

    private final List<I18nTable> i18nTables = new ArrayList<>();

    private I18nTable selectedI18nTable;

    private StyleMap styleMap = new StyleMap();

    private Version version;

    public TemplateModel(Version version) {
        this.version = version;
    }

    @Override
    public List<ITreeNode> getRoots() {
        return this.roots;
    }

    public void addRoot(ITreeNode root) {
        this.roots.add(root);
        // Setting the root's model is what lets getTemplateModel and fireNodeChanged work for
        // every node below this root.
        if (root instanceof AbstractTreeNode) {
            ((AbstractTreeNode) root).model = this;
        }
    }

    /**
     * Removes a root, or a node from its parent.
     */
    public void delete(ITreeNode node) {
        // A node with a parent is only detached from it. A root is taken out of the list and loses
        // its model link, but only if it was actually in the list.
        if (node.getParent() != null) {
            node.getParent().removeChild(node);
        } else if (this.roots.remove(node) && node instanceof AbstractTreeNode) {
            ((AbstractTreeNode) node).model = null;
        }
    }

    /**
     * @return the nodes of the template whose type is of that class, in tree order.
     */
    public List<ITemplateNode> findNodeByType(Class<? extends INodeType> typeClass) {
        List<ITemplateNode> found = new ArrayList<>();
        for (ITreeNode root : this.roots) {
            collect(root, typeClass, found);
        }
        return found;
    }

    private static void collect(ITreeNode node, Class<? extends INodeType> typeClass, List<ITemplateNode> found) {
        // isInstance on the node's type, so subclasses of typeClass match as well. A null type
        // never matches.
        if (node instanceof ITemplateNode && typeClass.isInstance(((ITemplateNode) node).getType())) {
            found.add((ITemplateNode) node);
        }
        // Children are visited after their parent, which gives pre-order. Container nodes are not
        // collected but are still searched.
        for (ITreeNode child : node.getChildren()) {
            collect(child, typeClass, found);
        }
    }

    /**
     * Audits every template node of the template.
     */
    public void audit() {
        // Passing INodeType.class matches every template node whose type is not null.
        for (ITemplateNode node : findNodeByType(INodeType.class)) {
            node.getType().getExpert().audit(node);
        }
    }

    public StyleMap getStyleMap() {
        return this.styleMap;
    }

    public void setStyleMap(StyleMap styleMap) {
        this.styleMap = styleMap;
    }

    public List<I18nTable> getI18nTables() {
        return this.i18nTables;
    }

    /**
     * @return the table chosen for editing, at first the first one.
     */
    public I18nTable getSelectedI18nTable() {
        // Lazy default: with no explicit selection, the first table becomes the selection and
        // stays selected. With no tables, the result is null.
        if (this.selectedI18nTable == null && !this.i18nTables.isEmpty()) {
            this.selectedI18nTable = this.i18nTables.get(0);
        }
        return this.selectedI18nTable;
    }

    public void setSelectedI18nTable(I18nTable table) {
        this.selectedI18nTable = table;
    }

    public Version getVersion() {
        return this.version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    @Override
    public void addListener(ITemplateModelChangeListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(ITemplateModelChangeListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void fireModelChange(ITreeNode node) {
        // Iterates over a snapshot, so a listener can add or remove listeners during notification
        // without a ConcurrentModificationException.
        for (ITemplateModelChangeListener l : new ArrayList<>(this.listeners)) {
            l.modelChanged(this, node);
        }
    }
}
