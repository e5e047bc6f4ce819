// Stand-in for the XML reverse module's model (a module outside the parts): the root of a reversed model.
package com.ralvodex.module.xmlreverse.model;

import java.util.ArrayList;
import java.util.List;

public class JaxbModel {
    private final List<JaxbPackage> packages = new ArrayList<>();

    public List<JaxbPackage> getPackage() {
        return this.packages;
    }
}
