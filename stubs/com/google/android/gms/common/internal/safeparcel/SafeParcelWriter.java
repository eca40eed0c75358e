// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// writes a safe parcelable as an object header followed by fields, each with its id and size.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Field writer. A field header is {@code size << 16 | id}, or {@code 0xFFFF0000 | id} followed by the size.
 */
public final class SafeParcelWriter {
    static final int OBJECT_HEADER = 0x4F45;

    private SafeParcelWriter() {
    }

    private static void writeHeader(Parcel out, int id, int size) {
        if (size >= 0xFFFF) {
            out.writeInt(0xFFFF0000 | id);
            out.writeInt(size);
        } else {
            out.writeInt(size << 16 | id);
        }
    }

    private static int beginVariableData(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finishVariableData(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /**
     * Starts the object; returns the position finishObjectHeader needs.
     */
    public static int beginObjectHeader(Parcel out) {
        return beginVariableData(out, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel out, int start) {
        finishVariableData(out, start);
    }

    public static void writeInt(Parcel out, int id, int value) {
        writeHeader(out, id, 4);
        out.writeInt(value);
    }

    public static void writeLong(Parcel out, int id, long value) {
        writeHeader(out, id, 8);
        out.writeLong(value);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        writeHeader(out, id, 4);
        out.writeInt(value ? 1 : 0);
    }

    /**
     * A null value is written as an empty field when writeNull is set, else left out.
     */
    private static boolean writeNull(Parcel out, int id, Object value, boolean writeNull) {
        if (value != null) {
            return false;
        }
        if (writeNull) {
            writeHeader(out, id, 0);
        }
        return true;
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        if (writeNull(out, id, value, writeNull)) {
            return;
        }
        int start = beginVariableData(out, id);
        out.writeString(value);
        finishVariableData(out, start);
    }

    public static void writeStringArray(Parcel out, int id, String[] value, boolean writeNull) {
        if (writeNull(out, id, value, writeNull)) {
            return;
        }
        int start = beginVariableData(out, id);
        out.writeStringArray(value);
        finishVariableData(out, start);
    }

    public static void writeByteArray(Parcel out, int id, byte[] value, boolean writeNull) {
        if (writeNull(out, id, value, writeNull)) {
            return;
        }
        int start = beginVariableData(out, id);
        out.writeByteArray(value);
        finishVariableData(out, start);
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        if (writeNull(out, id, value, writeNull)) {
            return;
        }
        int start = beginVariableData(out, id);
        value.writeToParcel(out, flags);
        finishVariableData(out, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel out, int id, T[] value, int flags, boolean writeNull) {
        if (writeNull(out, id, value, writeNull)) {
            return;
        }
        int start = beginVariableData(out, id);
        out.writeTypedArray(value, flags);
        finishVariableData(out, start);
    }

    public static <T extends Parcelable> void writeTypedList(Parcel out, int id, List<T> value, boolean writeNull) {
        if (writeNull(out, id, value, writeNull)) {
            return;
        }
        int start = beginVariableData(out, id);
        out.writeTypedList(value);
        finishVariableData(out, start);
    }
}
