package com.ralvodex.module.cxxdesigner.impl.ptm.model;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.statik.Artifact;

/**
 * A C++ project and its targets as the project dialog edits them: the code generation target, the
 * compilation targets (makefiles) and the documentation output. Pages register to be told of changes.
 */
public class PTMModel {
    private final Artifact target;

    private String projectSpace;

    private String description = "";

    private String docOutputPath = "";

    private final GenerationTargetModel generationTarget;

    private final List<MakefileTargetModel> makefiles = new ArrayList<>();

    private final List<MakefileTargetModel> removedMakefiles = new ArrayList<>();

    private final List<Runnable> registered = new ArrayList<>();

    /**
     * @param target the CxxProject artifact
     * @param generationTarget its code generation target
     */
    public PTMModel(final Artifact target, final GenerationTargetModel generationTarget) {
        this.target = target;
        this.generationTarget = generationTarget;
    }

    public Artifact getTarget() {
        return this.target;
    }

    public String getProjectSpace() {
        return this.projectSpace;
    }

    public void setProjectSpace(final String projectSpace) {
        this.projectSpace = projectSpace;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /** @return the Doxygen output folder of the documentation target, "" for no documentation target */
    public String getDocOutputPath() {
        return this.docOutputPath;
    }

    public void setDocOutputPath(final String docOutputPath) {
        this.docOutputPath = docOutputPath;
    }

    public GenerationTargetModel getGenerationTarget() {
        return this.generationTarget;
    }

    public List<MakefileTargetModel> getMakefiles() {
        return this.makefiles;
    }

    /** @return the compilation targets removed in the dialog, to delete on saving */
    public List<MakefileTargetModel> getRemovedMakefiles() {
        return this.removedMakefiles;
    }

    /**
     * @param artifact an existing CxxCompilation artifact, or null for a new target
     * @return the compilation target added
     */
    public MakefileTargetModel createMakefile(final Artifact artifact) {
        final MakefileTargetModel makefile = new MakefileTargetModel(artifact);
        if (artifact == null) {
            makefile.setName(newMakefileName());
            makefile.setType("exe");
            makefile.setMakefilePath("$(GenRoot)/" + makefile.getName() + "/Makefile");
        }
        this.makefiles.add(makefile);
        return makefile;
    }

    private String newMakefileName() {
        int index = this.makefiles.size() + 1;
        while (true) {
            final String name = "target" + index;
            boolean used = false;
            for (final MakefileTargetModel m : this.makefiles) {
                if (name.equals(m.getName())) {
                    used = true;
                    break;
                }
            }
            if (!used) {
                return name;
            }
            index++;
        }
    }

    public void removeMakefile(final MakefileTargetModel makefile) {
        if (this.makefiles.remove(makefile) && makefile.getTarget() != null) {
            this.removedMakefiles.add(makefile);
        }
    }

    /** @param listener told at each change made in the dialog */
    public void register(final Runnable listener) {
        this.registered.add(listener);
    }

    /** Tells the registered pages that the model changed. */
    public void updateAllRegistered() {
        for (final Runnable r : new ArrayList<>(this.registered)) {
            r.run();
        }
    }
}
