/*
 * Forwards info, warning and error entries, given as plain text or as a Throwable, to the Modelio
 * log service supplied at construction; MAFCoreModule builds one in its constructor and publishes
 * it in its static logService field.
 */
package com.ralvodex.module.mafcore.impl;

import org.modelio.api.module.IModule;
import org.modelio.api.module.context.log.ILogService;

public class MAFCoreLogService{
	private ILogService logService;
	private IModule module;
	
	public MAFCoreLogService( ILogService logService, IModule module) {
		this.logService=logService;
		this.module=module;
	}
	public void info( String msg) {
		logService.info( msg);
	}
	public void warning( String msg) {
		logService.warning( msg);
	}
	public void error( String msg) {
		logService.error( msg);
	}
	public void info( Throwable t) {
		logService.info( t);

	}
	public void warning( Throwable t) {
		logService.warning( t);

	}
	public void error( Throwable t) {
		logService.error( t);

	}
	
	
}
