/*
 * Holds one test document artifact, set once by the constructor and read back through its getter.
 */
package com.ralvodex.module.templateeditor.editor.preview;

import org.modelio.metamodel.uml.statik.Artifact;

public class TestDocument {

    private Artifact testArtifact;
    
    public TestDocument (Artifact testArtifact) {
        this.testArtifact = testArtifact;
    }
    
    public Artifact getTestArtifact() {
        return testArtifact;
    }
    
}
