/*
 * Names the two modules switched on by default for the Java expertise.
 */
package com.ralvodex.module.javaarchitect.impl.workbench;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;

import java.util.Arrays;
import java.util.List;

/**
 * The modules the Java expertise activates by default.
 */
class JavaModuleConfigurationPoint extends AbstractPersistentModuleConfigurationPoint {

    @Override
    public List<String> getDefaultActivatedModules() {
        // A fixed-size list: add or remove on it throws.
        return Arrays.asList("JavaArchitect", "ModelerModule");
    }
}
