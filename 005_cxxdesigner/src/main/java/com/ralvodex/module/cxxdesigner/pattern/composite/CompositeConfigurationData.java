package com.ralvodex.module.cxxdesigner.pattern.composite;

/**
 * POJO for composite pattern creation.
 */
public class CompositeConfigurationData {
    /**
     * These defaults fill the dialog fields when it opens and reach the pattern unchanged if the
     * user edits nothing. The setters store any value, empty strings included. The dialog only
     * disables OK for an empty component, composite or leaf name, so the children name can arrive
     * empty.
     */
    private String componentName = "Component";
    private String compositeName = "Composite";
    private String leafName = "Leaf";
    private String childrenName = "children";

    /**
     * Get the name of the leaf element in the composite pattern.
     * 
     * @return The name.
     */
    public String getLeafName() {
        return this.leafName;
    }
    
    /**
     * Set the name of the leaf element in the composite pattern.
     * 
     * @param leafName The name.
     */
    public void setLeafName(String leafName) {
        this.leafName = leafName;
    }
    
    /**
     * Get the name of the component element in the composite pattern.
     * 
     * @return The name.
     */
    public String getComponentName() {
        return this.componentName;
    }

    /**
     * Set the name of the component element in the composite pattern.
     * 
     * @param componentName The name.
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * Get the name of the composite element in the composite pattern.
     * 
     * @return The name.
     */
    public String getCompositeName() {
        return this.compositeName;
    }

    /**
     * Set the name of the composite element in the composite pattern.
     * 
     * @param compositeName The name.
     */
    public void setCompositeName(String compositeName) {
        this.compositeName = compositeName;
    }
    
    /**
     * Get the name of the children element in the composite pattern.
     * 
     * @return The name.
     */
    public String getChildrenName() {
        return this.childrenName;
    }

    /**
     * Set the name of the children element in the composite pattern.
     * 
     * @param childrenName The name.
     */
    public void setChildrenName(String childrenName) {
        this.childrenName = childrenName;
    }
}
