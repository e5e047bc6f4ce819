/*
 * Holds a table under construction in public mutable fields. matrix starts as an empty list of
 * rows and caption as an empty string; the other fields start at Java defaults.
 */
package com.ralvodex.module.documentpublisher.engine.generation.html.data;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A table being written: its cells, line after line.
 */
public class TableDefinition {
    public int numHeaders;

    public Vector<Vector<Element>> matrix = new Vector<>();

    public boolean includeHeader;

    public boolean horizontal;

    public String style;

    public String caption = "";

    public String alignment;

    public int lastInsertedCell;
}
