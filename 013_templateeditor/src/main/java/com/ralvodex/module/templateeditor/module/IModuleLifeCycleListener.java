package com.ralvodex.module.templateeditor.module;

/**
 * Told of the life cycle of the template editor module.
 */
public interface IModuleLifeCycleListener {
    /**
     * The module stops.
     */
    void onStop();
}
