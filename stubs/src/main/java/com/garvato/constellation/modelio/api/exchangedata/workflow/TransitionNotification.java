// Stand-in for the maker's collaboration-server exchange data: one transition walked on an element.
package com.garvato.constellation.modelio.api.exchangedata.workflow;

import java.util.Date;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class TransitionNotification {
    private String description;

    private String objectId;

    private String objectName;

    private Date transitionDate;

    private String transitionUuid;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setTransitionDate(Date transitionDate) {
        this.transitionDate = transitionDate;
    }

    public void setTransitionUuid(String transitionUuid) {
        this.transitionUuid = transitionUuid;
    }
}
