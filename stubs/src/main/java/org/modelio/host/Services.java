// Host stand-in: the host's services by type. The stand-ins that serve them are listed in
// services.properties (service interface = implementing class); each is made once, on first request.
package org.modelio.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.mc.IModuleService;
import org.modelio.api.module.IPeerModule;

public class Services implements IModelioServices {
    private final Properties known = new Properties();

    private final Map<Class<?>, Object> made = new HashMap<>();

    final Host host;

    public Services(Host host) {
        this.host = host;
        org.modelio.api.modelio.Modelio.setInstance(this);
        try {
            Enumeration<URL> urls = Services.class.getClassLoader().getResources("services.properties");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    this.known.load(in);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Peers of the started modules only: a module whose start was refused offers nothing. */
    @Override
    public IModuleService getModuleService() {
        return new IModuleService() {
            @Override
            public IPeerModule getPeerModule(Class<? extends IPeerModule> peerClass) {
                for (Host.Loaded l : Services.this.host.modules.values()) {
                    if (l.isStarted() && peerClass.isInstance(l.module.getPeerModule())) {
                        return l.module.getPeerModule();
                    }
                }
                return null;
            }

            @Override
            public IPeerModule getPeerModule(String moduleName) {
                Host.Loaded l = Services.this.host.modules.get(moduleName);
                return l != null && l.isStarted() ? l.module.getPeerModule() : null;
            }

            @Override
            public java.util.List<IPeerModule> getAllPeerModules() {
                java.util.List<IPeerModule> res = new java.util.ArrayList<>();
                for (Host.Loaded l : Services.this.host.modules.values()) {
                    if (l.isStarted() && l.module.getPeerModule() != null) {
                        res.add(l.module.getPeerModule());
                    }
                }
                return res;
            }
        };
    }

    @Override
    public synchronized <T> T getService(Class<T> serviceType) {
        String impl = this.known.getProperty(serviceType.getName());
        if (impl == null) {
            return null;
        }
        return serviceType.cast(this.made.computeIfAbsent(serviceType, t -> {
            try {
                Class<?> c = Class.forName(impl);
                try {
                    return c.getConstructor(Services.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    return c.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
