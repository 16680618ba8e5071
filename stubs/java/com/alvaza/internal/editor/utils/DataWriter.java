package com.alvaza.internal.editor.utils;

import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the AlvaZa editor's pooled little-endian writer of data sent to native items.
 * Map values are tagged: 'i' int, 'f' float, 'z' boolean, 's' string, 'm' map, 'a' sparse array.
 */
public final class DataWriter {
    private static DataWriter pooled;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer scratch = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);

    private DataWriter() {
    }

    public static synchronized DataWriter obtain() {
        DataWriter writer = pooled;
        pooled = null;
        return writer != null ? writer : new DataWriter();
    }

    public void recycle() {
        out.reset();
        synchronized (DataWriter.class) {
            pooled = this;
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public DataWriter writeInt(int v) {
        scratch.clear();
        out.write(scratch.putInt(v).array(), 0, 4);
        return this;
    }

    public DataWriter writeLong(long v) {
        scratch.clear();
        out.write(scratch.putLong(v).array(), 0, 8);
        return this;
    }

    public DataWriter writeFloat(float v) {
        scratch.clear();
        out.write(scratch.putFloat(v).array(), 0, 4);
        return this;
    }

    public DataWriter writeBoolean(boolean v) {
        out.write(v ? 1 : 0);
        return this;
    }

    /** Length-prefixed; null is written as length -1. */
    public DataWriter writeBytes(byte[] bytes) {
        if (bytes == null) {
            return writeInt(-1);
        }
        writeInt(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public DataWriter writeMap(Map<String, Object> map) {
        writeInt(map == null ? 0 : map.size());
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                writeString(e.getKey());
                writeValue(e.getValue());
            }
        }
        return this;
    }

    private void writeString(String s) {
        writeBytes(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private void writeValue(Object v) {
        if (v instanceof Integer) {
            out.write('i');
            writeInt((Integer) v);
        } else if (v instanceof Float) {
            out.write('f');
            writeFloat((Float) v);
        } else if (v instanceof Boolean) {
            out.write('z');
            writeBoolean((Boolean) v);
        } else if (v instanceof Map) {
            out.write('m');
            writeMap((Map<String, Object>) v);
        } else if (v instanceof SparseArray) {
            SparseArray<?> array = (SparseArray<?>) v;
            out.write('a');
            writeInt(array.size());
            for (int i = 0; i < array.size(); i++) {
                writeInt(array.keyAt(i));
                writeValue(array.valueAt(i));
            }
        } else {
            out.write('s');
            writeString(v == null ? null : String.valueOf(v));
        }
    }
}
