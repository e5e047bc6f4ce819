/*
 * Reverses Java 8 sources and binaries into XML by delegating to a single Java11ToXml engine,
 * which is built from the same generator access and configuration. Each public method forwards to
 * the matching writer of that engine.
 */
package com.ralvodex.module.javaarchitect.reverse.javatoxml;

import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.modelio.api.module.report.Report;

/**
 * The Java 8 reverse: sources and binaries into the same XML as Java11ToXml, with no modules.
 */
public class Java8ToXml {
    private final Java11ToXml engine;

    public Java8ToXml(IGeneratorAccess gen, ICodeReverseConfig config) {
        this.engine = new Java11ToXml(gen, config);
    }

    /**
     * Only the output path, sources, encoding, mode and report reach the engine's source writer;
     * the source path, class path and containers path are not passed on.
     */
    public void reverseSourceFiles(Path outputPath, List<Path> sources, List<Path> sourcepath, List<Path> classpath, Path containersPath, String encoding,
            GeneralReverseMode mode, Report report) throws IOException {
        this.engine.writeSources(outputPath, sources, encoding, mode, report);
    }

    /**
     * The binary writer receives the output path, binaries, class path and report; the encoding
     * and mode are not passed on.
     */
    public void reverseBinaryFiles(Path outputPath, List<Path> binaries, List<Path> classpath, String encoding, GeneralReverseMode mode, Report report) throws IOException {
        this.engine.writeBinaries(outputPath, binaries, classpath, report);
    }
}
