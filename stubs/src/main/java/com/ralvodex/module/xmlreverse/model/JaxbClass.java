// Stand-in for the XML reverse module's model: a class with its attributes and its note.
package com.ralvodex.module.xmlreverse.model;

import java.util.ArrayList;
import java.util.List;

public class JaxbClass {
    private String id;

    private String name;

    private String note;

    private final List<JaxbAttribute> attributes = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<JaxbAttribute> getAttribute() {
        return this.attributes;
    }
}
