// Stand-in for the maker's collaboration-server exchange data: the workflow transitions of one commit,
// sent as XML.
package com.garvato.constellation.modelio.api.exchangedata.workflow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowNotification {
    private String author;

    private Date commitDate;

    private String projetId;

    @XmlElement(name = "transition")
    private final List<TransitionNotification> transitions = new ArrayList<>();

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getCommitDate() {
        return this.commitDate;
    }

    public void setCommitDate(Date commitDate) {
        this.commitDate = commitDate;
    }

    public String getProjetId() {
        return this.projetId;
    }

    public void setProjetId(String projetId) {
        this.projetId = projetId;
    }

    public List<TransitionNotification> getTransitions() {
        return this.transitions;
    }
}
