/*
 * Migrates a v1 NodeInstance tree into an existing TemplateModel. convert first finds three roots
 * in the model, then copies the old root's settings and each procedure subtree through convertNode
 * and convertNodeConfiguration, which recurse over children. While copying, idMapping records each
 * old complete id against the new node's uid. References to ids not yet seen are parked in
 * delayedReferences and patched once the whole tree is done. Last, the macros file is wrapped in a
 * Jython script node. Neither map is ever cleared, so a second convert call on the same instance
 * sees the first call's entries.
 */
package com.ralvodex.module.templateeditor.editor.persistence.v1;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.PValue;
import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.jythonscript.JythonScriptNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.jythonscript.JythonScriptType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.procedure.ProcedureType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType;
import com.ralvodex.module.documentpublisher.core.oldapi.node.NodeInstance;
import com.ralvodex.module.documentpublisher.core.oldapi.node.NodeParameterValue;
import com.ralvodex.module.documentpublisher.core.oldapi.node.ParameterTypes;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.modelio.metamodel.uml.statik.Artifact;

public class TemplateModelConverter {
    /**
     * Maps a converted node to the old id its reference parameter points at, held until every node
     * has an entry in idMapping.
     */
    private Map<ITemplateNode, String> delayedReferences = new HashMap<>();
    /**
     * Maps each converted node's old complete id to its new uid.
     */
    private Map<String, UUID> idMapping = new HashMap<>();

    public void convert(NodeInstance oldTemplate,
                        TemplateModel templateModel,
                        Artifact templateArtifact,
                        Path macrosFile) {

        ITemplateNode rootNode = null;
        ITreeNode procedureRoot = null;
        ITreeNode jythonRoot = null;

        // The template root is found only among template nodes with RootType; the procedure and
        // Jython folders are matched by exact name among the other roots.
        for (ITreeNode root : templateModel.getRoots()) {
            if (root instanceof ITemplateNode templateNode) {
                if (templateNode.getType() instanceof RootType)
                    rootNode = templateNode;
            } else if (root.getName().equals("Procedures"))
                procedureRoot = root;
            else if (root.getName().equals("Jython code"))
                jythonRoot = root;
        }

        // Check roots presence
        if (rootNode == null || procedureRoot == null || jythonRoot == null)
            throw new IllegalArgumentException("Invalid template model");

        for (NodeInstance toConvert : oldTemplate.getNewChildren()) {
            // Only top-level RootType and ProcedureType nodes are migrated. The old root's
            // settings go onto the model's existing root rather than a new node, and its children
            // are still converted beneath it.
            if (toConvert.getNodeType() instanceof RootType) {
                // Convert to template root
                convertNodeConfiguration(toConvert, rootNode);

            } else if (toConvert.getNodeType() instanceof ProcedureType) {
                ITemplateNode convertedNode = convertNode(toConvert);
                procedureRoot.addChild(convertedNode);

            } else {
                TemplateEditorModule.getInstance().getModuleContext().getLogService().warning("Node ignored : " + toConvert);
            }
        }
        // Fix references
        for (Entry<ITemplateNode, String> referenceEntry : this.delayedReferences.entrySet()) {
            ITemplateNode referenceNode = referenceEntry.getKey();
            String referencedNodeOldId = referenceEntry.getValue();
            UUID refUuid = this.idMapping.get(referencedNodeOldId);

            if (refUuid != null) {
                referenceNode.getParameters().setStringValue("reference", refUuid.toString());
            }
        }
        // Recover macros.py
        try {
            // readAllLines drops line terminators and each line gets a trailing \n, so the script
            // always ends with a newline and any \r\n endings become \n.
            StringBuilder script = new StringBuilder();
            for (String line : Files.readAllLines(macrosFile)) {
                script.append(line);
                script.append("\n");
            }

            TemplateNode macrosNode = new TemplateNode(new JythonScriptType());
            macrosNode.setName("macros.py");
            new JythonScriptNode(macrosNode).setScript(script.toString());
            jythonRoot.addChild(macrosNode);
        } catch (IOException e) {
            // A missing or unreadable macros file only logs a warning, and the nodes already
            // converted stay in the model.
            TemplateEditorModule.getInstance().getModuleContext().getLogService().warning("Unable to recover macro.py file...");
        }
    }

    /**
     * Creates a fresh node of the old node's type, then fills it and its whole subtree through
     * convertNodeConfiguration.
     */
    private ITemplateNode convertNode(NodeInstance toConvert) {
        INodeType nodeType = toConvert.getNodeType();
        ITemplateNode convertedNode = new TemplateNode(nodeType);
        convertNodeConfiguration(toConvert, convertedNode);
        return convertedNode;
    }

    /**
     * Copies the description (empty when null), name, parameters and children onto convertedNode
     * and records the id mapping. Called directly for the template root and through convertNode
     * for every other node.
     */
    private void convertNodeConfiguration(NodeInstance toConvert, ITemplateNode convertedNode) {
        String description = toConvert.getDescription();
        convertedNode.setDescription(description != null ? description : "");
        convertedNode.setName(toConvert.getName());
        Parameters parameters = convertedNode.getParameters();

        // Configure the node
        for (Entry<String, NodeParameterValue> paramEntry : toConvert.getValues().entrySet()) {
            String key = paramEntry.getKey();
            NodeParameterValue value = paramEntry.getValue();
            ParameterTypes type = value.getType();
            // The type of the same key in the new node type's default parameters, or null when
            // there is no node type or no default entry.
            PValue newType = convertedNode.getType() != null ? convertedNode.getType().getDefaultParameters().getPValue(key) : null;

            // Special cases
            if (key.equals("parentFilterMetaclass"))
                type = ParameterTypes.METACLASS;
            else if (key.equals("templateparameters"))
                type = ParameterTypes.STRING;
            else if (key.equals("listLevel"))
                type = ParameterTypes.INTEGER;
            else if (newType != null && newType.getType() == PValue.Type.INTEGER)
                type = ParameterTypes.INTEGER;
            else if (newType != null && newType.getType() == PValue.Type.BOOLEAN)
                type = ParameterTypes.BOOLEAN;
            else if (newType != null && newType.getType() == PValue.Type.I18N_STRING)
                type = ParameterTypes.STRING;
            else if (newType != null && !newType.getType().toString().equals(type.toString()))
                TemplateEditorModule.getInstance().getModuleContext().getLogService().warning("Old and new types do not match");

            // The chosen type decides which old getter reads the value. Fixed key names are
            // checked first. After that, an INTEGER, BOOLEAN or I18N_STRING default forces the
            // matching getter, with I18N_STRING read as STRING. Any other mismatch in type names
            // is only logged, and the old type is kept. Example: an old STRING value under a key
            // whose default is INTEGER is read with getIntegerParameter.
            switch (type) {
            case BOOLEAN:
                parameters.setBooleanValue(key, toConvert.getBooleanParameter(key));
                break;
            case INTEGER:
                parameters.setIntegerValue(key, toConvert.getIntegerParameter(key));
                break;
            case METACLASS:
                parameters.setMetaclassValue(key, toConvert.getElementParameter(key));
                break;
            case STRING:
                String stringValue = toConvert.getStringParameter(key);
                // An old reference value is an old node id. It is replaced by the referenced
                // node's new uid when that node is already converted; otherwise it is patched in
                // convert after the tree is done.
                if (key.equals("reference")) {
                    UUID refUuid = this.idMapping.get(stringValue);
                    if (refUuid == null) {
                        // This node may not be loaded yet. Postpone the reference fix
                        this.delayedReferences.put(convertedNode, stringValue);
                    } else {
                        parameters.setStringValue(key, refUuid.toString());
                    }
                } else if (key.equals("jythonCode")) {
                    // remove function signature
                    String signature = "# This function must return an element or an array of elements.\r\n"
                            + "# elt the current element the node is executed on.\r\n"
                            + "# index the index of \"elt\" in the parent node return list.\r\n"
                            + "# maxIndex the last possible index in the parent node return list.\r\n"
                            + "# ctx the iteration context.\r\n"
                            + "def navigate(elt, index, maxIndex, ctx):";
                    // Only an exact match of the old header, including its \r\n breaks, is
                    // removed; otherwise the code is kept unchanged.
                    int index = stringValue.indexOf(signature);
                    if (index == 0) {
                        stringValue = stringValue.substring(signature.length());
                    } else if (index > 0) {
                        // Move after to before
                        String before = stringValue.substring(0, index);
                        String after = stringValue.substring(index + signature.length());

                        // Code found before the header moves to the end. Example: with text A,
                        // then the header, then text B, the result is B, a newline, then A.
                        stringValue = after + "\n" + before;
                    }
                    parameters.setStringValue(key, stringValue);
                } else if (key.equals("removeEmptyParagraph") || key.equals("removeEmptySection")) {
                    // Both old string flags become a single boolean, ignore_missing.
                    // Boolean.valueOf gives true only for "true" in any letter case, so null or
                    // any other text gives false. If both keys are present, whichever comes later
                    // in iteration wins.
                    parameters.remove(key);
                    parameters.setBooleanValue("ignore_missing", Boolean.valueOf(stringValue));
                } else {
                    parameters.setStringValue(key, stringValue);
                }
                break;
            case OBJECT:
                // Object values are stored as their raw value, with no type conversion.
                parameters.setStringValue(key, value.getValue());

            }
        }
        INodeType nodeType = toConvert.getNodeType();
        // Navigation nodes and every other kind, including a null type, get input and output
        // metaclasses. Production nodes get only the bookmark flag, and only when their parameters
        // already hold a bookmark entry.
        if (nodeType != null && nodeType.getBehaviorKind() == INodeBehavior.BehaviorKind.Navigation) {
            // navigation node
            parameters.setMetaclassValue("inputType", toConvert.getInputMetaclass());
            parameters.setMetaclassValue("outputType", toConvert.getOutputMetaclass());
        } else if (nodeType != null && nodeType.getBehaviorKind() == INodeBehavior.BehaviorKind.Production) {
            // Set bookmark
            PValue pValue = parameters.getPValue("bookmark");
            if (pValue != null) {
                parameters.setBooleanValue("bookmark", toConvert.isBookmark());
            }
        } else {
            // other nodes
            parameters.setMetaclassValue("inputType", toConvert.getInputMetaclass());
            parameters.setMetaclassValue("outputType", toConvert.getOutputMetaclass());
        }

        // Registered before the children are converted, so a descendant that references this node
        // resolves at once instead of being delayed.
        idMapping.put(toConvert.getCompleteId(), convertedNode.getUid());

        // Configure children
        for (NodeInstance childToConvert : toConvert.getNewChildren()) {
            ITemplateNode convertedChildNode = convertNode(childToConvert);
            convertedNode.addChild(convertedChildNode);
        }
    }

}
