// Stand-in for the maker's expertise library (older "expertises.core" variant): what every configuration point
// of an expertise has, the expertise that provides it. The diagram toolbar, link editor and module points are
// shared with the newer "platform" variant, so the provider is typed Object here (each point narrows it) and
// each variant's initializeProvider overload is a default that the points override.
package com.garvato.modelio.expertises.core.expertise;

public interface IConfigurationPoint {
    Object getProvider();

    default void initializeProvider(IExpertise expertise) {
        throw new UnsupportedOperationException(getClass().getName() + " takes no provider of the expertises.core variant");
    }

    default void initializeProvider(com.garvato.modelio.platform.expertises.core.expertise.IExpertise expertise) {
        throw new UnsupportedOperationException(getClass().getName() + " takes no provider of the platform variant");
    }
}
