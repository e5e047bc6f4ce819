/*
 * Module entry point that the host builds with its context. The constructor records the instance
 * in a static field and builds the life cycle handler, the peer module (from the context's peer
 * configuration) and the diagram contribution holder, which the getters hand out unchanged.
 * registerContributions adds the database diagram contributor and binds the model proxy types to
 * the modeling session. Licence information is read through the life cycle handler.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.sqldesigner.sqltable.commande.DiagramContributions;
import com.garvato.modelio.sqldesigner.sqltable.commande.SQLDiagramContributor;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;

/**
 * The SQLDesigner module: database diagrams, database reverse, SQL generation and the conversions
 * between persistent data models and databases. Its life cycle (SQLDesignerSession) checks the
 * licence at start.
 */
public class SQLDesignerModule extends AbstractJavaModule {
    private static SQLDesignerModule instance;

    private final SQLDesignerSession session;

    private final SQLDesignerPeerModule peerModule;

    private final DiagramContributions diagramContributions;

    public SQLDesignerModule(IModuleContext moduleContext) {
        super(moduleContext);
        // The static field is set before the members are built, so anything they reach through
        // getInstance during construction already finds this module; a second construction
        // replaces it.
        SQLDesignerModule.instance = this;
        this.session = new SQLDesignerSession(this);
        this.peerModule = new SQLDesignerPeerModule(this, moduleContext.getPeerConfiguration());
        this.diagramContributions = new DiagramContributions(this);
    }

    /** The module as the host made it. */
    public static SQLDesignerModule getInstance() {
        // Null until the host has constructed the module.
        return SQLDesignerModule.instance;
    }

    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.session;
    }

    @Override
    public SQLDesignerPeerModule getPeerModule() {
        return this.peerModule;
    }

    public ILicenseInfos getLicenseInfos() {
        // Delegates to the session, so the result depends on the licence state the session holds.
        return this.session.getLicenseInfos();
    }

    public DiagramContributions getDiagramContributions() {
        return this.diagramContributions;
    }

    /** What the module contributes to the model components it is exported with. */
    public SQLRamcContributor getModelComponentContributor() {
        // A new contributor is made on each call and none is kept.
        return new SQLRamcContributor(this);
    }

    /**
     * What a started module offers: its database diagram wizard and its model proxies (their types
     * looked up in the session). A proxy type that is missing is logged.
     */
    public void registerContributions() {
        SQLDiagramContributor contributor = new SQLDiagramContributor();
        // The contributor is initialized with this module before it is added, and only then is the
        // whole list registered.
        contributor.initialize(this);
        this.diagramContributions.addContributors(contributor);
        this.diagramContributions.registerDiagramContributor();
        IModelingSession modelingSession = getModuleContext().getModelingSession();
        // All bindings share one try: the first one that throws MdaProxyException skips every
        // binding after it, and the exception goes to the module's log service instead of up to
        // the caller.
        try {
            com.ralvodex.module.sqldesigner.api.mld.infrastructure.dependency.InfrastructureDependency.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.infrastructure.dependency.Reference.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.infrastructure.dependency.TableToModelTrace.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.attribute.DataBaseAttribute.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.attribute.PropertyAuto.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBase.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBaseDB2As400.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBaseFirebird.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBaseMySQL.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBaseOracle.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBasePostgrey9.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBaseSQL92.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBaseSQLServer.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.Domaine.MdaTypes.init(modelingSession);
            com.ralvodex.module.sqldesigner.api.mld.standard.package_.StandardPackage.MdaTypes.init(modelingSession);
        } catch (MdaProxyException e) {
            getModuleContext().getLogService().error(e);
        }
    }
}
