// Stand-in for the maker's expertise library ("platform" variant): the host's registry of expertises.
package com.garvato.modelio.platform.expertises.core.expertise;

public interface IExpertiseService {
    void registerExpertise(IExpertise expertise);

    void unregisterExpertise(IExpertise expertise);

    IExpertise getExpertise(String id);
}
