// Stand-in for the maker's command library: the command that generates a document of the selected
// elements with the DocumentPublisher module. The subclass fills the parameters (preConfigure) and may ask
// the user for them (askForParameters); the document is then made by DocumentPublisher's peer with the
// template named by the command's "template" parameter, the format of the "FORMAT" parameter, the
// stylesheet of "STYLESHEET" and the file of "TARGET", every parameter going to the template. A template that the
// module ships as res/generated/doctemplates/<template>.jar is installed first.
package com.garvato.modelio.api.module.commands.standard;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class GenDocCommandStandardHandler extends DefaultModuleCommandHandler {
    /** Model elements are selected. */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        return !selectedElements.isEmpty() && selectedElements.stream().allMatch(e -> e instanceof ModelElement);
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        Map<String, String> parameters = new LinkedHashMap<>();
        preConfigure(selectedElements, module, parameters);
        if (askForParameters(selectedElements, module, parameters)) {
            generate(selectedElements, module, parameters);
        }
    }

    /** Fills the generation parameters before the user sees them. */
    protected void preConfigure(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        // nothing by default
    }

    /** Lets the user change the parameters; false cancels the generation. */
    protected boolean askForParameters(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        return true;
    }

    /** Hands the generation to DocumentPublisher's peer (its activateTemplate). */
    protected void generate(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        IPeerModule peer = module.getModuleContext().getModelioServices().getModuleService().getPeerModule("DocumentPublisher");
        if (peer == null) {
            throw new IllegalStateException("the DocumentPublisher module is not started");
        }
        List<ModelElement> elements = new ArrayList<>();
        selectedElements.forEach(e -> elements.add((ModelElement) e));
        try {
            java.io.File jar = module.getModuleContext().getConfiguration().getModuleResourcesPath()
                    .resolve("res/generated/doctemplates/" + getParameter("template") + ".jar").toFile();
            if (jar.isFile()) {
                peer.getClass().getMethod("installTemplate", java.io.File.class).invoke(peer, jar);
            }
            for (Method m : peer.getClass().getMethods()) {
                if (m.getName().equals("activateTemplate") && m.getParameterCount() == 6) {
                    @SuppressWarnings({ "unchecked", "rawtypes" })
                    Object format = Enum.valueOf((Class<Enum>) m.getParameterTypes()[4], execParameters.get("FORMAT"));
                    m.invoke(peer, getParameter("template"), execParameters.get("STYLESHEET"), execParameters.get("TARGET"), elements, format,
                            execParameters);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
        throw new IllegalStateException("DocumentPublisher's peer cannot generate");
    }
}
