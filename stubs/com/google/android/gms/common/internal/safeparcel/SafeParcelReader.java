// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// reads the fields SafeParcelWriter wrote.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Field reader; the field header comes from readHeader, its id from getFieldId.
 */
public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int readSize(Parcel in, int header) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return header >> 16 & 0xFFFF;
        }
        return in.readInt();
    }

    private static void readSized(Parcel in, int header, int required) {
        int size = readSize(in, header);
        if (size != required) {
            throw new ParseException("Expected size " + required + " got " + size, in);
        }
    }

    /**
     * Reads the object header; returns the position where the object ends.
     */
    public static int validateObjectHeader(Parcel in) {
        int header = readHeader(in);
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (getFieldId(header) != SafeParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), in);
        }
        int end = start + size;
        if (end < start || end > in.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, in);
        }
        return end;
    }

    public static int readInt(Parcel in, int header) {
        readSized(in, header, 4);
        return in.readInt();
    }

    public static long readLong(Parcel in, int header) {
        readSized(in, header, 8);
        return in.readLong();
    }

    public static boolean readBoolean(Parcel in, int header) {
        readSized(in, header, 4);
        return in.readInt() != 0;
    }

    public static String createString(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = in.readString();
        in.setDataPosition(start + size);
        return value;
    }

    public static String[] createStringArray(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] value = in.createStringArray();
        in.setDataPosition(start + size);
        return value;
    }

    public static byte[] createByteArray(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] value = in.createByteArray();
        in.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(in);
        in.setDataPosition(start + size);
        return value;
    }

    public static <T> ArrayList<T> createTypedList(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = in.createTypedArrayList(creator);
        in.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = in.createTypedArray(creator);
        in.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    /**
     * Fails unless reading stopped exactly at the end of the object.
     */
    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, in);
        }
    }

    /**
     * The parcel does not hold the expected safe-parcel data.
     */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel in) {
            super(message + " Parcel: pos=" + in.dataPosition() + " size=" + in.dataSize());
        }
    }
}
