package com.ralvodex.module.cxxdesigner.pattern.composite;

import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.modelio.pattern.IPatternService.PatternException;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Applies the Composite pattern template from the module resources to a namespace.
 */
public class CompositeFactory {
    final IModelingSession session;

    
    /**
     * Constructor.
     * 
     * @param session Session to use to create elements.
     */
    public CompositeFactory(IModelingSession session) {
        this.session = session;
    }

    /**
     * Apply the composite pattern.
     * 
     * @param componentName The component name.
     * @param compositeName The composite name.
     * @param leafName The leaf name.
     * @param owner Element hosting the pattern.
     * @throws PatternException If an error occurred during the pattern creation.
     */
    private void applyPattern(String componentName, String compositeName, String leafName, String childrenName, NameSpace owner) throws PatternException {
        IPatternService patternService = CxxDesignerModule.getInstance().getModuleContext().getModelioServices().getPatternService();

        // The $(...) keys carry the four names. The plain "Composite" key carries the owning
        // namespace, not a name, even though it resembles the $(Composite) key.
        Map<String, Object> patternParameters = new HashMap<>();
        patternParameters.put("$(Component)", componentName);
        patternParameters.put("$(Composite)", compositeName);
        patternParameters.put("$(Leaf)", leafName);
        patternParameters.put("$(Children)", childrenName);
        patternParameters.put("Composite", owner);
        patternService.applyPattern(getPatternPath(), patternParameters);
    }

    /**
     * Get the composite pattern path.
     * 
     * @return The path.
     */
    private Path getPatternPath() {
        Path moduleResourcesPath = CxxDesignerModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath();
        // Example: a resources path of /m gives /m/res/generated/patterns/Composite.umlt.
        Path patternPath = moduleResourcesPath.resolve("res/generated/patterns");
        return patternPath.resolve("Composite.umlt");
    }

    /**
     * Create the Composite pattern.
     * 
     * @param componentName The component name.
     * @param compositeName The composite name.
     * @param leafName The leaf name.
     * @param owner The element which will contain the pattern.
     * @return The last class owned by the owner once the pattern is applied.
     * @throws PatternException If an error occurred during the pattern creation.
     */
    public org.modelio.metamodel.uml.statik.Class createComposite(String componentName, String compositeName, String leafName, String childrenName, NameSpace owner) throws PatternException {
        applyPattern(componentName, compositeName, leafName, childrenName, owner);
        // Returns the last class in the owner's list after the pattern is applied. If the owner
        // holds no class at all, get(-1) throws IndexOutOfBoundsException.
        List<org.modelio.metamodel.uml.statik.Class> classes = owner.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class);
        return classes.get(classes.size() - 1);
    }
}
