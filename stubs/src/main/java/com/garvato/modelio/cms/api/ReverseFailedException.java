// Stand-in for the maker's CMS API: the reverse of an element's code failed, and the CMS operation stops.
package com.garvato.modelio.cms.api;

public class ReverseFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public ReverseFailedException(Throwable cause) {
        super(cause);
    }
}
