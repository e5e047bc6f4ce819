/*
 * Wraps one model element as a code unit of its own, so generation can run on that element alone:
 * there are no secondary elements and no file path. The structure it creates is a Java code unit
 * structure fixed to UTF-8, and the configuration argument is not consulted.
 */
package com.ralvodex.module.javaarchitect.generation.preview;

import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.code.JavaCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * A fake code unit containing only an element of which we want to preview the java
 * code.
 */
public class PreviewCodeUnit implements ICodeUnit {

  private final ModelElement primaryElement;

  public PreviewCodeUnit(ModelElement primaryElement) {
    this.primaryElement = primaryElement;
  }

  @Override
  public ModelElement getPrimaryElement() {
    return primaryElement;
  }

  @Override
  public List<ModelElement> getSecondaryElements() {
    return Collections.emptyList();
  }

  @Override
  public Path getFilePath() {
    // A preview has no target file, so the path is null.
    return null;
  }

  @Override
  public ICodeUnitStructure createStructure(ICodeGeneratorConfig conf) {
    return new JavaCodeUnitStructure(StandardCharsets.UTF_8);
  }
}
