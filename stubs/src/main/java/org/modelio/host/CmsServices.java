// Host stand-in: a CMS service (the host serves none by default; it is made where a CMS is wanted). No repository server is
// rebuilt: an update is announced with update(created, updated), and the hook hands it to every contributor.
package org.modelio.host;

import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.contrib.AbstractCmsContributor;
import com.garvato.modelio.cms.api.contrib.ICmsHook;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CmsServices implements ICmsServices, ICmsHook {
    private final List<AbstractCmsContributor> contributors = new ArrayList<>();

    private final List<com.garvato.modelio.cms.api.ICodeReverser> reversers = new ArrayList<>();

    @Override
    public void addCodeReverser(com.garvato.modelio.cms.api.ICodeReverser reverser) {
        this.reversers.add(reverser);
    }

    @Override
    public void removeCodeReverser(com.garvato.modelio.cms.api.ICodeReverser reverser) {
        this.reversers.remove(reverser);
    }

    /** Before a commit: each code reverser brings the elements to commit up to date with their code. */
    public void commit(Collection<MObject> elements) throws com.garvato.modelio.cms.api.ReverseFailedException {
        for (com.garvato.modelio.cms.api.ICodeReverser r : new ArrayList<>(this.reversers)) {
            r.beginReverseSession();
            try {
                for (MObject e : elements) {
                    r.reverseCode(e);
                }
            } finally {
                r.endReverseSession();
            }
        }
    }

    /** A revert of a fragment that created and changed those elements. */
    public void revert(Collection<MObject> created, Collection<MObject> modified) {
        com.garvato.modelio.cms.api.IRevertFragmentResult fragment = new com.garvato.modelio.cms.api.IRevertFragmentResult() {
            @Override
            public Collection<MObject> getCreatedElements() {
                return created;
            }

            @Override
            public Collection<MObject> getModifiedElements() {
                return modified;
            }
        };
        com.garvato.modelio.cms.api.IRevertResult result = () -> List.of(fragment);
        for (AbstractCmsContributor c : new ArrayList<>(this.contributors)) {
            c.onRevertSuccess(result);
        }
    }

    @Override
    public ICmsHook getHook() {
        return this;
    }

    @Override
    public void addContributor(AbstractCmsContributor contributor) {
        this.contributors.add(contributor);
    }

    @Override
    public void removeContributor(AbstractCmsContributor contributor) {
        this.contributors.remove(contributor);
    }

    public List<AbstractCmsContributor> getContributors() {
        return this.contributors;
    }

    /** An update from the repository that created and changed those elements. */
    public void update(Collection<MObject> created, Collection<MObject> updated) {
        IUpdateDetails details = new IUpdateDetails() {
            @Override
            public Collection<MObject> getCreatedElements() {
                return created;
            }

            @Override
            public Collection<MObject> getUpdatedElements() {
                return updated;
            }
        };
        for (AbstractCmsContributor c : new ArrayList<>(this.contributors)) {
            c.onUpdateSuccess(details);
        }
    }
}
