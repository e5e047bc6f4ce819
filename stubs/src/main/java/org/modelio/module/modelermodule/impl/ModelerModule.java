// Stand-in for the host maker's Modeler module (shipped with the host, outside this project): it starts with
// the default life cycle and only brings its profile (the note types of module.properties in stubs), which
// the project's modules look up by the module's name.
package org.modelio.module.modelermodule.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;

public class ModelerModule extends AbstractJavaModule {
    private final IModuleLifeCycleHandler lifeCycleHandler = new DefaultModuleLifeCycleHandler(this);

    public ModelerModule(IModuleContext moduleContext) {
        super(moduleContext);
        // the profile is deployed before the modules are made: the proxies find their tag, note types and stereotypes
        org.modelio.api.modelio.model.IModelingSession session = moduleContext.getModelingSession();
        org.modelio.module.modelermodule.api.code.standard.package_.MMStandardPackage.MdaTypes.init(session);
        org.modelio.module.modelermodule.api.code.standard.attribute.MMStandardAttribute.MdaTypes.init(session);
        org.modelio.module.modelermodule.api.code.standard.parameter.MMStandardParameter.MdaTypes.init(session);
        org.modelio.module.modelermodule.api.code.standard.associationend.MMStandardAssociationEnd.MdaTypes.init(session);
        org.modelio.module.modelermodule.api.default_.infrastructure.modelelement.MMInfrastructureModelElement.MdaTypes.init(session);
        org.modelio.module.modelermodule.api.default_.standard.operation.Create.MdaTypes.init(session);
        org.modelio.module.modelermodule.api.default_.standard.operation.Destroy.MdaTypes.init(session);
    }

    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    @Override
    public IPeerModule getPeerModule() {
        return null;
    }
}
