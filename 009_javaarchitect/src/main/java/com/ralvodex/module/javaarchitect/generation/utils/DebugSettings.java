package com.ralvodex.module.javaarchitect.generation.utils;

import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Retrieves the 'debug settings' in the model
 * <p>
 * These settings must be described as artefacts in the model.
 * Artefact are named with the key
 * Artefact children named artefacts are values attached to this key.
 * Keys are retrieved using the whole path from the artefact in the model tree.
 * </p>
 * <p>
 * Example: if the model tree contains a root package with the following sub-tree:
 * <pre>
 * Modeling
 * `- Project
 *    `- Artifact              <- name matches key
 *       `- Artifact           <- name matches value1 for the key
 *          `- Artifact        <- name matches value2 for the key
 *          `- Artifact        <- name matches value3 for the key
 * </pre>
 * Object is built with the following info :
 * <ul>
 * <li><key> : "Artifact"</li>
 * <ul>
 * <li>"Artifact"</li>
 * <li>"Artifact.Artifact"</li>
 * <li>"Artifact.Artifact.Artifact"</li>
 * </ul>
 * </ul>
 * </p>
 */
public class DebugSettings {
    /**
     * Joins ancestor artifact names into a key path, for example "A.B.C".
     */
    private static final String SEP = ".";

    private final IModelingSession modelingSession;

    /** Map of Key/Array of associated Values */
    private final Map<String, Collection<String>> index = new HashMap<>();
    /**
     * The weak reference lets the index be garbage collected once no caller holds it, and the next
     * get() rebuilds it from the model. While an instance is alive, it is returned whatever
     * session is passed.
     */
    private static WeakReference<DebugSettings> INSTANCE_REF = new WeakReference<>(null);
    /**
     * Reassigned by every constructor call. It must be set before buildIndex runs, because
     * indexing logs through it.
     */
    private static ILogService LOG;

    /**
     * Retrieves the 'debug settings' in the model
     * <p>
     * These settings must be described as artefacts in the model.
     * Artefact are named with the key
     * Artefact children named artefacts are values attached to this key.
     * Keys are retrieved using the whole path from the artefact in the model tree.
     * </p>
     *
     * @param modelingSession involved modeling session
     * @return singleton instance which index all keys and values.
     */
    public static DebugSettings get(IModelingSession modelingSession) {
        DebugSettings instance = INSTANCE_REF.get();
        if (instance == null) {
            instance = new DebugSettings(modelingSession);
            INSTANCE_REF = new WeakReference<>(instance);
        }
        return instance;
    }

    /**
     * Retrieves the 'debug settings' in the model
     * <p>
     * These settings must be described as artefacts in the model.
     * Artefact are named with the key
     * Artefact children named artefacts are values attached to this key.
     * Keys are retrieved using the whole path from the artefact in the model tree.
     * </p>
     * This method can only be used if the module context is initialized as it
     * retrieves the modeling session from the module context.
     *
     * @return singleton instance which index all keys and values.
     */
    public static DebugSettings get() {
        return get(JavaArchitectModule.getInstance().getModuleContext().getModelingSession());
    }

    private DebugSettings(IModelingSession modelingSession) {
        LOG = JavaArchitectModule.getInstance().getModuleContext().getLogService();
        this.modelingSession = modelingSession;
        this.buildIndex();
    }

    /**
     * Checks if a key exists
     *
     * @param completePath property key to check. Must be the complete path to the
     *                     artefact.
     * @return true if the key exists in the model, false otherwise.
     */
    public boolean isKey(String completePath) {
        // Artifacts without children are keys too, mapped to an empty list.
        return this.index.containsKey(completePath);
    }

    public Collection<String> getValues(String completePath) {
        final Collection<String> values = this.index.get(completePath);
        // The caller gets a read-only view, and an unknown key yields an empty list rather than
        // null.
        return (values != null) ? Collections.unmodifiableCollection(values) : Collections.emptyList();
    }

    /**
     * Checks the presence of a value for the given key
     *
     * @param key   artefact name which contains the values
     * @param value supposed value for the key
     * @return true if there is a key with the given value; false otherwise
     */
    public boolean contains(String key, String value) {
        // Looked up in the same index as isKey, so the key must be the complete dotted path.
        final Collection<String> values = this.index.get(key);
        if (values == null) {
            return false;
        } else {
            return values.contains(value);
        }
    }

    /**
     * Retrieves the first value of the given key
     *
     * @param completePath  property key to check. Must be the complete path to the
     *                      artefact.
     * @param defaultValue value that must be return if no value is found for the key
     * @return first value that must be retrieved in the given key; defaultValue if
     *         the key has no values or the key is not found in the model.
     */
    public String getFirstValue(String completePath, String defaultValue) {
        final Collection<String> values = this.index.get(completePath);
        if (values == null || values.isEmpty()) {
            return defaultValue;
        } else {
            // Values keep the model's owned-element order, because they are appended during
            // traversal.
            return values.iterator().next();
        }
    }

    private void buildIndex() {
        LOG.info("Building " + String.valueOf(this.getClass()) + "...");

        // Retrieve all projects and search only at model tree root level to find
        // an artefact the name of which corresponds to a property key.
        for (Project p : this.modelingSession.findByClass(Project.class)) {
            // Only artifacts directly owned by a root package start a key path. Artifacts inside
            // sub-packages are never indexed.
            for (org.modelio.metamodel.uml.statik.Package rootPkg : p.getModel()) {
                for (ModelTree t : rootPkg.getOwnedElement()) {
                    if (t instanceof Artifact) {
                        indexArtifact((Artifact) t, t.getName());
                    }
                }
            }
        }
    }

    private void indexArtifact(Artifact artifact, String currentPath) {
        // Registered before any child is visited, so a leaf artifact still answers true to isKey.
        this.addKey(currentPath);
        for (ModelTree child : artifact.getOwnedElement()) {
            if (child instanceof Artifact) {
                final String childName = child.getName();
                // Each child name becomes a value of the parent path, and the child path becomes
                // its own key. For example, A owning B owning C gives A -> [B], A.B -> [C] and
                // A.B.C -> [].
                this.addValue(currentPath, childName);
                final String subPath = currentPath + SEP + childName;
                this.indexArtifact((Artifact) child, subPath);
            }
        }
    }

    private void addKey(String key) {
        LOG.info(String.format(" + adding '%s' key", key));
        // Leaves existing values in place, so two root artifacts with the same name merge their
        // values under one key.
        this.index.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private void addValue(String key, String value) {
        LOG.info(String.format(" + adding '%s' = '%s'", key, value));
        // Duplicate child names are kept as repeated entries.
        this.index.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
}
