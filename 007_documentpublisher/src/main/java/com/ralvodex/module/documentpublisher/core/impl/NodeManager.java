package com.ralvodex.module.documentpublisher.core.impl;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior.BehaviorKind;
import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.i18n.Nodes;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.explorer.ExplorerType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.filter.FilterType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.note.NoteNavigationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.jythonscript.JythonScriptType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.nodecall.NodeCallType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.procedure.ProcedureType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.commalist.CommaSeparatedListType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.diagram.DiagramType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.genericproperty.GenericPropertyType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.listitem.ListItemType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.reference.ReferenceType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.tablecell.TableCellType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.document.DocumentType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.presentation.PresentationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.website.WebSiteType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The node types known to the publisher, each with a prototype node that new nodes are cloned
 * from, by type class name. The standard types are known from the start; templates and other
 * modules register theirs.
 */
public final class NodeManager {
    /**
     * Built eagerly when the class loads, so the constructor has registered the standard types
     * before any caller can reach the manager.
     */
    private static final NodeManager INSTANCE = new NodeManager();

    /**
     * Keys are the fully qualified class names of the node types. The map keeps insertion order,
     * so the type lists return the standard types in constructor order, then the types registered
     * later. Putting a key that is already present replaces the prototype but keeps its original
     * position.
     */
    private final Map<String, ITemplateNode> prototypes = new LinkedHashMap<>();

    /**
     * Registers one fresh TemplateNode prototype for each of the 19 standard types, in the order
     * shown.
     */
    private NodeManager() {
        for (INodeType type : new INodeType[] { new DocumentType(), new PresentationType(), new WebSiteType(), new RootType(),
                new ExplorerType(), new FilterType(), new NoteNavigationType(), new SmartNavigationType(),
                new SectionType(), new ParagraphType(), new ListItemType(), new CommaSeparatedListType(), new TableCellType(),
                new GenericPropertyType(), new ReferenceType(), new DiagramType(),
                new ProcedureType(), new NodeCallType(), new JythonScriptType() }) {
            registerPrototype(new TemplateNode(type));
        }
    }

    public static NodeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the node the prototype of its type (replacing the one registered before).
     */
    public void registerPrototype(ITemplateNode prototype) {
        // Keyed by the runtime class of the prototype's type, so a second prototype of the same
        // type class replaces the first.
        this.prototypes.put(prototype.getType().getClass().getName(), prototype);
    }

    /**
     * @param typeClassName the class name of a node type.
     * @return the registered type of that name; a type not registered yet is made from its class
     * and registered; null when there is no such class.
     */
    public INodeType getType(String typeClassName) {
        // Fast path: a type that is already registered is returned without any class loading.
        ITemplateNode prototype = this.prototypes.get(typeClassName);
        if (prototype != null) {
            return prototype.getType();
        }
        try {
            Class<?> c;
            try {
                // Tries the thread's context class loader first. If that fails with
                // ClassNotFoundException or NullPointerException, it retries with Class.forName's
                // default loader.
                c = Class.forName(typeClassName, true, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException | NullPointerException e) {
                c = Class.forName(typeClassName);
            }
            // Needs a public or accessible no-argument constructor. The instance must implement
            // INodeType, otherwise a ClassCastException is thrown here and caught below.
            INodeType type = (INodeType) c.getDeclaredConstructor().newInstance();
            // Registers the new type, so a second call with the same name takes the fast path and
            // returns this same instance.
            registerPrototype(new TemplateNode(type));
            return type;
        } catch (ReflectiveOperationException | ClassCastException e) {
            // Covers an unknown class, a missing constructor, a failing constructor and a class
            // that does not implement INodeType. Each case is logged and gives null.
            Nodes.LOG.warning("Unknown node type " + typeClassName);
            return null;
        }
    }

    /**
     * @return the prototype of that type (registered on first use).
     */
    public ITemplateNode getPrototype(INodeType type) {
        // Keyed by class name, like registerPrototype. When a prototype for that class already
        // exists, it is returned even if it was built from a different instance of the type, and
        // the type passed in is then ignored.
        return this.prototypes.computeIfAbsent(type.getClass().getName(), k -> new TemplateNode(type));
    }

    public List<INodeType> getValidNavigationNodesBelow(ITreeNode parent) {
        return getValidNodesBelow(parent, BehaviorKind.Navigation);
    }

    public List<INodeType> getValidProductionNodesBelow(ITreeNode parent) {
        return getValidNodesBelow(parent, BehaviorKind.Production);
    }

    public List<INodeType> getValidOtherNodesBelow(ITreeNode parent) {
        return getValidNodesBelow(parent, BehaviorKind.Other);
    }

    /**
     * @return the types of that kind whose nodes may stand below the parent.
     */
    private List<INodeType> getValidNodesBelow(ITreeNode parent, BehaviorKind kind) {
        List<INodeType> result = new ArrayList<>();
        for (ITemplateNode prototype : this.prototypes.values()) {
            INodeType type = prototype.getType();
            // A type qualifies only if its behavior kind matches and its expert accepts the
            // parent. For AbstractNodeType subclasses the parent must be a typed template node.
            if (type.getBehaviorKind() == kind && type.getExpert().isValidParent(parent)) {
                result.add(type);
            }
        }
        return result;
    }
}
