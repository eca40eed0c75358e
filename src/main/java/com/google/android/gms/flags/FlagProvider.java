/*
 * Declares a Binder interface for reading boolean, int, long and string flags by name, each call
 * carrying a caller-supplied default and an int source, plus an init call taking a wrapped object.
 * Stub receives transactions and dispatches them by code to its own implementation, while Proxy
 * turns each method call into a transaction on a remote binder. Codes 1 through 5 and every
 * method's argument order must match on both sides, since each parcel is read back in the exact
 * order it was written.
 */
package com.google.android.gms.flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.binder.BaseProxy;
import com.google.android.gms.internal.binder.BaseStub;
import com.google.android.gms.internal.binder.ParcelHelper;

public abstract interface FlagProvider
  extends IInterface
{
  public abstract boolean getBooleanFlagValue(String paramString, boolean paramBoolean, int paramInt)
    throws RemoteException;
  
  public abstract int getIntFlagValue(String paramString, int paramInt1, int paramInt2)
    throws RemoteException;
  
  public abstract long getLongFlagValue(String paramString, long paramLong, int paramInt)
    throws RemoteException;
  
  public abstract String getStringFlagValue(String paramString1, String paramString2, int paramInt)
    throws RemoteException;
  
  public abstract void init(IObjectWrapper paramIObjectWrapper)
    throws RemoteException;
  
  public static abstract class Stub
    extends BaseStub
    implements FlagProvider
  {
    public Stub()
    {
      super("com.google.android.gms.flags.IFlagProvider");
    }
    
    /**
     * Returns null for a null binder, the in-process implementation when the binder's local
     * interface is a FlagProvider, and otherwise a Proxy that sends calls across the binder.
     */
    public static FlagProvider asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
      if ((localIInterface instanceof FlagProvider)) {
        return (FlagProvider)localIInterface;
      }
      return new Stub.Proxy(paramIBinder);
    }
    
    /**
     * Returns false for any unknown code; each known code reads its arguments, calls the matching
     * method, writes the no-exception marker, then writes the result.
     */
    @Override
    protected boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default: 
        return false;
      case 1: 
        // Code 1 writes only the no-exception marker, since init has no return value to send back.
        init(IObjectWrapper.Stub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        return true;
      case 2: 
        // Java evaluates arguments left to right, so the name, default and source are read in the
        // same order Proxy wrote them.
        boolean bool = getBooleanFlagValue(paramParcel1.readString(), ParcelHelper.readBoolean(paramParcel1), paramParcel1.readInt());
        paramParcel2.writeNoException();
        ParcelHelper.writeBoolean(paramParcel2, bool);
        return true;
      case 3: 
        // paramInt1 is reused to hold the int result because the transaction code is no longer
        // needed at this point.
        paramInt1 = getIntFlagValue(paramParcel1.readString(), paramParcel1.readInt(), paramParcel1.readInt());
        paramParcel2.writeNoException();
        paramParcel2.writeInt(paramInt1);
        return true;
      case 4: 
        long l = getLongFlagValue(paramParcel1.readString(), paramParcel1.readLong(), paramParcel1.readInt());
        paramParcel2.writeNoException();
        paramParcel2.writeLong(l);
        return true;
      case 5: 
        String str = getStringFlagValue(paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readInt());
        paramParcel2.writeNoException();
        paramParcel2.writeString(str);
        return true;
      }
    }
    
    /**
     * Each method writes its arguments into a data parcel, sends it under the code Stub expects,
     * reads one result from the reply and recycles the reply before returning.
     */
    public static class Proxy
      extends BaseProxy
      implements FlagProvider
    {
      Proxy(IBinder paramIBinder)
      {
        super(paramIBinder, "com.google.android.gms.flags.IFlagProvider");
      }
      
      @Override
      public boolean getBooleanFlagValue(String paramString, boolean paramBoolean, int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = obtainData();
        localParcel1.writeString(paramString);
        ParcelHelper.writeBoolean(localParcel1, paramBoolean);
        localParcel1.writeInt(paramInt);
        // Code 2 must match the boolean case in dispatchTransaction; a different code would run
        // another method on the remote side.
        Parcel localParcel2 = transactForReply(2, localParcel1);
        paramBoolean = ParcelHelper.readBoolean(localParcel2);
        localParcel2.recycle();
        return paramBoolean;
      }
      
      @Override
      public int getIntFlagValue(String paramString, int paramInt1, int paramInt2)
        throws RemoteException
      {
        Parcel localParcel1 = obtainData();
        localParcel1.writeString(paramString);
        localParcel1.writeInt(paramInt1);
        localParcel1.writeInt(paramInt2);
        Parcel localParcel2 = transactForReply(3, localParcel1);
        // The int parameter is reused to carry the reply value, after which the reply parcel is
        // recycled.
        paramInt1 = localParcel2.readInt();
        localParcel2.recycle();
        return paramInt1;
      }
      
      @Override
      public long getLongFlagValue(String paramString, long paramLong, int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = obtainData();
        localParcel1.writeString(paramString);
        localParcel1.writeLong(paramLong);
        localParcel1.writeInt(paramInt);
        Parcel localParcel2 = transactForReply(4, localParcel1);
        paramLong = localParcel2.readLong();
        localParcel2.recycle();
        return paramLong;
      }
      
      @Override
      public String getStringFlagValue(String paramString1, String paramString2, int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = obtainData();
        localParcel1.writeString(paramString1);
        localParcel1.writeString(paramString2);
        localParcel1.writeInt(paramInt);
        Parcel localParcel2 = transactForReply(5, localParcel1);
        paramString1 = localParcel2.readString();
        localParcel2.recycle();
        return paramString1;
      }
      
      @Override
      public void init(IObjectWrapper paramIObjectWrapper)
        throws RemoteException
      {
        Parcel localParcel = obtainData();
        ParcelHelper.writeStrongInterface(localParcel, paramIObjectWrapper);
        // init expects no reply value, so it uses the no-result transaction instead of reading a
        // reply parcel.
        transactNoResult(1, localParcel);
      }
    }
  }
}
