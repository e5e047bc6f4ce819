/*
 * Keeps a list of (element id, alias, text) triples in memory and serializes them as a small XML
 * document whenever the package reads or saves the part. addObjingElement only appends to the
 * list. toXml rebuilds the whole XML from the list on every call, so every triple added before
 * saving is written in the order it was added, duplicates included.
 */
package com.ralvodex.module.documentpublisher.engine.generation.oxml.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagePartName;

/**
 * The custom XML part of a Word document that holds the model texts its content controls are bound to:
 * &lt;elements&gt;&lt;element objid="id"&gt;&lt;content alias="tag"&gt;text&lt;/content&gt;...
 */
public class PackageObjingPart extends PackagePart {
    private final List<String[]> contents = new ArrayList<>();

    public PackageObjingPart(OPCPackage pack, PackagePartName partName) throws InvalidFormatException {
        super(pack, partName, "application/xml");
    }

    /**
     * Stores the text of the element's content of that tag.
     */
    public void addObjingElement(String elementId, String contentTag, String text) {
        this.contents.add(new String[] { elementId, contentTag, text });
    }

    private byte[] toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><elements>");
        for (String[] c : this.contents) {
            // Each value is escaped before it is placed in an attribute or an element, so "x<y"
            // becomes "x&lt;y".
            sb.append("<element objid=\"").append(escape(c[0])).append("\"><content alias=\"").append(escape(c[1])).append("\">").append(escape(c[2]))
                    .append("</content></element>");
        }
        return sb.append("</elements>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        // Ampersands are replaced first, so the entities made by the later replacements are not
        // escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    protected InputStream getInputStreamImpl() {
        return new ByteArrayInputStream(toXml());
    }

    @Override
    protected OutputStream getOutputStreamImpl() {
        return new ByteArrayOutputStream();
    }

    @Override
    public boolean save(OutputStream zos) {
        try {
            // the package's zip: the part writes its own entry
            if (zos instanceof ZipArchiveOutputStream) {
                ((ZipArchiveOutputStream) zos).putArchiveEntry(new ZipArchiveEntry(getPartName().getName().substring(1)));
                zos.write(toXml());
                ((ZipArchiveOutputStream) zos).closeArchiveEntry();
            } else {
                zos.write(toXml());
            }
            return true;
        } catch (IOException e) {
            // A write failure is reported by returning false rather than by throwing.
            return false;
        }
    }

    @Override
    public boolean load(InputStream ios) {
        return true;
    }

    @Override
    public void close() {
        // held in memory
    }

    @Override
    public void flush() {
        // held in memory
    }
}
