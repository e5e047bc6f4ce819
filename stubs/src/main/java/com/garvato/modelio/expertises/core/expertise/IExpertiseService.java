// Stand-in for the maker's expertise library (older "expertises.core" variant): the host's registry of expertises.
package com.garvato.modelio.expertises.core.expertise;

public interface IExpertiseService {
    void registerExpertise(IExpertise expertise);

    void unregisterExpertise(IExpertise expertise);

    IExpertise getExpertise(String id);
}
