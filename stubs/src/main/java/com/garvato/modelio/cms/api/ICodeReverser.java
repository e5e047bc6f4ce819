// Stand-in for the maker's CMS API: a module's reverser of the code of elements that a CMS operation outdates
// (before a commit, the host asks it to bring the model up to date with the edited files).
package com.garvato.modelio.cms.api;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface ICodeReverser {
    void beginReverseSession();

    void reverseCode(MObject element) throws ReverseFailedException;

    void endReverseSession();
}
