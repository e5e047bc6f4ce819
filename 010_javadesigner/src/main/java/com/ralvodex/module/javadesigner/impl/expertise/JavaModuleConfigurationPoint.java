/*
 * Supplies the default set of modules activated for the Java expertise, as a fixed-size list of
 * three module names rebuilt on each call.
 */
package com.ralvodex.module.javadesigner.impl.expertise;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;

import java.util.Arrays;
import java.util.List;

class JavaModuleConfigurationPoint extends AbstractPersistentModuleConfigurationPoint {

	@Override
	public List<String> getDefaultActivatedModules() {
		return Arrays.asList("JavaDesigner", "JUnit", "ModelerModule");
	}

}
