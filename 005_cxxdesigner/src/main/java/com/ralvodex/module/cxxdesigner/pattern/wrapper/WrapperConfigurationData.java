package com.ralvodex.module.cxxdesigner.pattern.wrapper;

/**
 * Model class for the dialog.
 *
 */
public class WrapperConfigurationData {
    /**
     * Defaults shown by the dialog: Delegate kind, lazy loading on, inheritance mode set by the
     * caller.
     */
    private WrapperKind kind = WrapperKind.Delegate;
    private boolean lazyLoading;
    private WrapperInheritanceMode inheritanceMode;

    /**
     * @return the kind
     */
    public WrapperKind getKind() {
        return this.kind;
    }

    /**
     * @param kind the kind to set.
     */
    public void setKind(WrapperKind kind) {
        this.kind = kind;
    }

    /**
     * Constructor
     * @param inheritanceMode the initial inheritance mode.
     */
    public WrapperConfigurationData(WrapperInheritanceMode inheritanceMode) {
        this.inheritanceMode = inheritanceMode;
        // Lazy loading starts enabled whatever inheritance mode is given.
        this.lazyLoading = true;
    }

    
    /**
     * @return the lazyLoading
     */
    public boolean isLazyLoading() {
        return this.lazyLoading;
    }

    /**
     * @param lazyLoading the lazyLoading to set
     */
    public void setLazyLoading(boolean lazyLoading) {
        this.lazyLoading = lazyLoading;
    }

    /**
     * @return the inheritanceMode
     */
    public WrapperInheritanceMode getInheritanceMode() {
        return this.inheritanceMode;
    }

    /**
     * @param inheritanceMode the inheritanceMode to set
     */
    public void setInheritanceMode(WrapperInheritanceMode inheritanceMode) {
        this.inheritanceMode = inheritanceMode;
    }
}
