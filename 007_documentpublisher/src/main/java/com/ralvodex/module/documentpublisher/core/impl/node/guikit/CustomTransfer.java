/*
 * Drag-and-drop transfer type for template nodes. It sends an object as its String.valueOf text
 * encoded in UTF-8 under one registered type name, and on drop it decodes the bytes back to a
 * String.
 */
package com.ralvodex.module.documentpublisher.core.impl.node.guikit;

import java.nio.charset.StandardCharsets;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drag and drop of template nodes: carries the uid of the dragged node as text.
 */
public class CustomTransfer extends ByteArrayTransfer {
    private static final String TYPE_NAME = "documentpublisher-template-node";

    /**
     * registerType maps the name to a platform type id. It runs during class initialization,
     * before INSTANCE is built.
     */
    private static final int TYPE_ID = registerType(TYPE_NAME);

    private static final CustomTransfer INSTANCE = new CustomTransfer();

    public static CustomTransfer getInstance() {
        return INSTANCE;
    }

    @Override
    protected void javaToNative(Object object, TransferData transferData) {
        // Any object is sent as its String.valueOf text, for example a node uid string.
        super.javaToNative(String.valueOf(object).getBytes(StandardCharsets.UTF_8), transferData);
    }

    @Override
    protected Object nativeToJava(TransferData transferData) {
        byte[] bytes = (byte[]) super.nativeToJava(transferData);
        // A drop with no data gives null instead of a String.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    protected String[] getTypeNames() {
        return new String[] { TYPE_NAME };
    }

    @Override
    protected int[] getTypeIds() {
        return new int[] { TYPE_ID };
    }
}
