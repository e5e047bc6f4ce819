package com.ralvodex.module.templateeditor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.host.Host;

/**
 * The template editor as the host makes it: its licence check refuses the start, so its commands
 * are not offered.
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
