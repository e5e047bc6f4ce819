// Stand-in for the maker's MDA proxy error: the model elements a proxy needs and did not find.
package com.garvato.modelio.api.module.mda;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MdaProxyException extends Exception {
    private static final long serialVersionUID = 1L;

    public enum MdaProxyExceptionReason {
        MISSING_MDA_ELEMENT
    }

    public MdaProxyException(MdaProxyExceptionReason reason, List<MRef> refs) {
        super(reason + ": " + refs);
    }
}
