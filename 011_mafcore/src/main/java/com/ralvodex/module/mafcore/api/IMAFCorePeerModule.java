package com.ralvodex.module.mafcore.api;

import org.modelio.api.module.IPeerModule;

/**
 * This interface defines the API services provided by the 'MAFCore' peer module.
 */
public interface IMAFCorePeerModule extends IPeerModule {
	/**
	 * 'MAFCore' module name.
	 */
	public static final String MODULE_NAME = "MAFCore";

}
