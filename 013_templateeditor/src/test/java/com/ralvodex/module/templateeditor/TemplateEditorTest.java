package com.ralvodex.module.templateeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.templateeditor.api.ITemplateEditorPeerModule;
import com.ralvodex.module.templateeditor.api.TemplateEditorProxyFactory;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * The template editor as the host makes it: its licence check refuses the start, so its commands
 * are not offered. The jobs run behind it, on the module the host made, as the start would have
 * left it (its proxies initialised).
 */
class TemplateEditorTest {
    static Host host;

    static String started;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.project", Files.createTempDirectory("project").toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        host.action("new", "Package", "Root/Templates");
        host.action("new", "Artifact", "Root/Templates/Catalog");
        host.action("stereotype", "Root/Templates/Catalog", "TemplateEditor", "DocumentPublisher.Template");
        module = (TemplateEditorModule) host.modules.get("TemplateEditor").module;
        TemplateEditorProxyFactory.initialize(module.getModuleContext().getModelingSession());
        dir = Files.createTempDirectory("resources");
    }

    static TemplateEditorModule module;

    static Path dir;

    @Test
    void peerExportsImportsAndPackagesATemplate() throws Exception {
        ITemplateEditorPeerModule peer = (ITemplateEditorPeerModule) module.getPeerModule();
        Artifact template = (Artifact) host.find("Root/Templates/Catalog");
        File xml = dir.resolve("catalog.xml").toFile();
        assertTrue(peer.exportTemplateToXml(template, xml));
        NameSpace owner = (NameSpace) host.find("Root/Templates");
        Artifact imported = peer.importTemplateFromXml(owner, xml);
        assertNotNull(imported);
        assertEquals(owner, imported.getCompositionOwner());
        // the imported template bears a template stereotype and the exported content
        assertFalse(imported.getExtension().isEmpty());
        assertTrue(imported.getNoteContent("TemplateEditor", "TemplateContent") != null);
        File jar = dir.resolve("catalog.jar").toFile();
        assertTrue(peer.packageTemplate(imported, jar));
        assertTrue(jar.length() > 0);
    }

    @Test
    void startIsRefusedByTheLicenceCheck() throws Exception {
        assertTrue(started.contains("module TemplateEditor: not started"), started);
        // the module is made all the same, and its own start asks for a licence that is refused
        TemplateEditorModule module = (TemplateEditorModule) host.modules.get("TemplateEditor").module;
        assertFalse(module.getLifeCycleHandler().start());
    }

    @Test
    void commandsAreNotOfferedWithoutTheStart() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> host.action("run", "TemplateEditor", "AssociateMacros", "Root/Templates/Catalog"));
        assertTrue(e.getMessage().contains("not started"), e.getMessage());
    }
}
