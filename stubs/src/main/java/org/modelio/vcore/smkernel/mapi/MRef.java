// Stand-in for the host's element reference: metaclass name, uuid and name of an element.
package org.modelio.vcore.smkernel.mapi;

public class MRef {
    public final String mc;

    public final String uuid;

    public final String name;

    public MRef(String mc, String uuid, String name) {
        this.mc = mc;
        this.uuid = uuid;
        this.name = name;
    }

    /** Reads back the text that toString() gives: "mc:uuid 'name'". */
    public MRef(String text) {
        int colon = text.indexOf(':');
        int blank = text.indexOf(' ', colon);
        this.mc = text.substring(0, colon);
        this.uuid = blank < 0 ? text.substring(colon + 1) : text.substring(colon + 1, blank);
        this.name = blank < 0 ? "" : text.substring(blank + 1).replaceAll("^'|'$", "");
    }

    public MRef(MObject obj) {
        this(obj.getMClass().getName(), obj.getUuid(), obj.getName());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MRef && ((MRef) obj).uuid.equals(this.uuid);
    }

    @Override
    public int hashCode() {
        return this.uuid.hashCode();
    }

    @Override
    public String toString() {
        return this.mc + ":" + this.uuid + " '" + this.name + "'";
    }
}
