package com.ralvodex.module.cxxdesigner.impl.makefile;

import org.modelio.api.module.IModule;

/**
 * The module parameters that makefiles are written from: the tools of each platform, the compilation
 * configuration and the workspace.
 */
public class CxxConfig {
    private final IModule module;

    public CxxConfig(final IModule module) {
        this.module = module;
    }

    private String parameter(final String name) {
        final String value = this.module.getModuleContext().getConfiguration().getParameterValue(name);
        return value == null ? "" : value;
    }

    /** @return the compiler of a platform: "Windows" uses the Windows tools, any other the Linux ones */
    public String getCompiler(final String platform) {
        return parameter(isWindows(platform) ? "WindowsCompiler" : "LinuxCompiler");
    }

    /** @return the linker of a platform */
    public String getLinker(final String platform) {
        return parameter(isWindows(platform) ? "WindowsLinker" : "LinuxLinker");
    }

    /** @return the librarian of a platform */
    public String getLibrarian(final String platform) {
        return parameter(isWindows(platform) ? "WindowsLib" : "LinuxLib");
    }

    /** @return true when the OCONF parameter asks for a debug build */
    public boolean isDebug() {
        return !"release".equals(parameter("OCONF"));
    }

    /** @return the CxxWorkspace parameter: the root of the generated files, "$(GenRoot)" in paths */
    public String getWorkspace() {
        return parameter("CxxWorkspace");
    }

    /** @return the extension of body files (ParCxxDefaultBodyExt) */
    public String getBodyExtension() {
        return parameter("ParCxxDefaultBodyExt");
    }

    static boolean isWindows(final String platform) {
        return "Windows".equals(platform);
    }
}
