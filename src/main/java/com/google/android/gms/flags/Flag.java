/*
 * Defines named flags that each carry a default value and an int source. Every flag registers
 * itself with the shared registry when built, reading its value is delegated to the manager's
 * loader, and subclasses implement fetchFrom to read the value from a FlagProvider.
 */
package com.google.android.gms.flags;

import android.os.RemoteException;

public abstract class Flag<T>
{
  private final T defaultValue;
  private final String name;
  private final int source;
  
  private Flag(int paramInt, String paramString, T paramT)
  {
    this.source = paramInt;
    this.name = paramString;
    this.defaultValue = paramT;
    // Registration happens in the constructor, so every flag instance, including ones with
    // repeated names, lands in whichever registry is current at creation.
    FlagManager.getRegistry().register(this);
  }
  
  public static BooleanFlag define(int paramInt, String paramString, Boolean paramBoolean)
  {
    return new BooleanFlag(paramInt, paramString, paramBoolean);
  }
  
  protected abstract T fetchFrom(FlagProvider paramFlagProvider);
  
  public String getName()
  {
    return this.name;
  }
  
  public T getDefaultValue()
  {
    return this.defaultValue;
  }
  
  public T getValue()
  {
    return FlagManager.getLoader().getValue(this);
  }
  
  public int getSource()
  {
    return this.source;
  }
  
  public static class BooleanFlag
    extends Flag<Boolean>
  {
    public BooleanFlag(int paramInt, String paramString, Boolean paramBoolean)
    {
      super(paramInt, paramString, paramBoolean);
    }
    
    @Override
    public Boolean fetchFrom(FlagProvider paramFlagProvider)
    {
      try
      {
        boolean bool = paramFlagProvider.getBooleanFlagValue(getName(), (Boolean)getDefaultValue(), getSource());
        return Boolean.valueOf(bool);
      }
      catch (RemoteException localRemoteException) {}
      return (Boolean)getDefaultValue();
    }
  }
}
