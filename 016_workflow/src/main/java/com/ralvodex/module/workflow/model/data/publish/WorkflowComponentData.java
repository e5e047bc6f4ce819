/*
 * Root JAXB element of a published workflow component: identity, version and description of the
 * component, plus one WorkflowData per workflow it contains. WorkflowDataFactory fills it,
 * WorkflowDataWriter writes it and WorkflowDataReader reads it back.
 */
package com.ralvodex.module.workflow.model.data.publish;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowComponentData {

    public String uuid;

    public String name;

    public String version;

    public String description;

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String value) {
        this.uuid = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Wrapped in an element named after the field, workflows, with each entry written as a
     * Workflow element; the list starts empty so the factory can add to it directly.
     */
    @XmlElementWrapper
    @XmlElement(name = "Workflow")
    public List<WorkflowData> workflows = new ArrayList<>();

    public List<WorkflowData> getWorkflows() {
        return this.workflows;
    }

    public void setWorkflows(List<WorkflowData> value) {
        this.workflows = value;
    }

}
