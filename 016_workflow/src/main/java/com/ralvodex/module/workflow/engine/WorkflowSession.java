/*
 * Provides a per-module workflow session that is cached statically and replaced after ten seconds.
 * Each session computes its permission model lazily, once. Local projects get a designer model for
 * the current user. Other projects fetch the allowed transition ids from a project service,
 * wrapped in a designer model when the Designer_mode parameter is true. The session also lists the
 * valid workflows among all state machines.
 */
package com.ralvodex.module.workflow.engine;

import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.model.permission.DesignerPermissionModel;
import com.ralvodex.module.workflow.model.permission.IPermissionModel;
import com.ralvodex.module.workflow.model.permission.PermissionModel;
import com.garvato.modelio.api.constellation.IConstellationProjectServices;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.gproject.data.project.ProjectType;
import org.modelio.gproject.gproject.GProject;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

public class WorkflowSession {
	/**
	 * Age is measured from creation, not last use, so a session busy without pause is still
	 * replaced every ten seconds.
	 */
	private static long cachedSessionTime = 0;
	private static WorkflowSession cachedSession = null;
	
	public static WorkflowSession get() {
		return get(WorkflowModule.getInstance());
	}
	
	public static WorkflowSession get(IModule module) {
		long reqTime = System.currentTimeMillis();
		long diffDelay = reqTime - cachedSessionTime;
		if (diffDelay > 10000 /* 10 secs */
		|| cachedSession == null
		|| cachedSession.module != module) {
			
			module.getModuleContext().getLogService().info(String.format("new WorkflowSession: time=%1$tT:%1$tL, cached time=%2$tT:%2$tL, diff=%3$tT:%3$tL (%3$d ms), cached=%4$s", reqTime, cachedSessionTime, diffDelay, cachedSession));
			cachedSessionTime = reqTime;
			cachedSession = new WorkflowSession(module);
		}
		return cachedSession;
	}
	
	private final IModule module;
	private IPermissionModel permissionModel;
	
	private WorkflowSession(IModule module) {
		this.module = module;
		
	}
	
	/**
	 * Computed at most once per session object, so remote permission changes show only after the
	 * session is renewed.
	 */
	public IPermissionModel getPermissions() {
		if (this.permissionModel == null) {
			this.permissionModel = this.computePermissions();
		}
		
		return this.permissionModel;
	}
	
	public boolean isWorkflowDesignerMode() {
		String designModeParam = this.module.getModuleContext().getConfiguration().getParameterValue("Designer_mode");
		// parseBoolean gives true only for "true" in any case; a missing value gives false.
		return Boolean.parseBoolean(designModeParam);
	}
	
	public Stream<WorkflowModel> workflows() {
		// State machines that are not valid workflows are dropped because tryGet returns null for
		// them.
		return this.module.getModuleContext().getModelingSession().findByClass(StateMachine.class).stream()
				.map(wd -> WorkflowModel.tryGet(wd))
				.filter(Objects::nonNull);
	}
	
	private IPermissionModel computePermissions() {
		boolean designMode = this.isWorkflowDesignerMode();
		String user = null;
		
		GProject project = GProject.getProject(this.module.getModuleContext().getModel());
		IAuthData auth = project.getAuthConfiguration().getAuthData();
		// Takes the user name from a user/password login; otherwise, or when it is empty, the
		// operating system login name is used.
		if (auth instanceof UserPasswordAuthData) {
			UserPasswordAuthData userAuth = (UserPasswordAuthData) auth;
			user = userAuth.getUser();
		}
		if (user == null || user.isEmpty()) {
			user = System.getProperty("user.name");
		}
		
		// Local projects return before the project service is called.
		if (project.getType() == ProjectType.LOCAL) {
			return new DesignerPermissionModel(user);
		}
		
		IConstellationProjectServices cli = this.module.getModuleContext().getModelioServices().getService(IConstellationProjectServices.class);
		
		
		PermissionModel model = new PermissionModel(user);
		
		
		try {
			List<String> allowedWorkflowTransitions = cli.getAllowedWorkflowTransitions();
			
			for (String transitionId : allowedWorkflowTransitions) {
				model.setPermission(transitionId, true);
			}
			
			
		} catch (IOException e) {
			// The exception leaves getPermissions before permissionModel is set, so the next call
			// retries the fetch.
			throw new RuntimeException(FileUtils.getLocalizedMessage(e), e);
		}
		
		if (designMode) {
			return new DesignerPermissionModel(user, model);
		} else {
			return model;
		}
	}
	
	@SuppressWarnings("unused")
	private String dumpPermissionModel(PermissionModel model, List<String> allowedWorkflowTransitions) {
		StringBuilder s = new StringBuilder();
		IModelingSession session = this.module.getModuleContext().getModelingSession();
		
		s.append("Permission model for '").append(model.getUser()).append("':\n");
		
		for (String transitionId : allowedWorkflowTransitions) {
			
			final Transition t = session.findElementById(Transition.class, transitionId);
			
			if(t != null) {
				s
				.append("  - ").append(WorkflowProfile.getTransitionLabel(t))
				.append(" {").append(t.getUuid()).append("}\n");
			} else {
				MObject obj = session.findElementById(MObject.class, transitionId);
				if (obj != null)
					s.append("  - !!").append(obj).append("!!\n");
				else {
					s.append("  - ??").append(transitionId).append("??\n");
				}
				
			}
		}
		
		return s.toString();
	}

	public boolean isWorkflowDesignerModeFor(MObject el) {
		if (!this.isWorkflowDesignerMode())
			return false;
		
		MStatus st = el.getStatus();
		
		// Designer mode applies only to elements whose status is not RAMC and is user-writable.
		return !st.isRamc() && st.isUserWrite();
		
	}
}
