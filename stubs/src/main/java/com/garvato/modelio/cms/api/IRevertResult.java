// Stand-in for the maker's CMS API: the result of a revert, fragment by fragment.
package com.garvato.modelio.cms.api;

import java.util.Collection;

public interface IRevertResult {
    Collection<? extends IRevertFragmentResult> getFragments();
}
