/*
 * Holds one process-wide instance pairing a FlagLoader with a FlagRegistry, created in the static
 * initializer; reads and writes of the instance reference are synchronized on the class.
 */
package com.google.android.gms.flags;

public final class FlagManager
{
  private static FlagManager instance = null;
  private final FlagLoader loader = new FlagLoader();
  private final FlagRegistry registry = new FlagRegistry();
  
  static
  {
    setInstance(new FlagManager());
  }
  
  private FlagManager() {}
  
  public static FlagRegistry getRegistry()
  {
    return getInstance().registry;
  }
  
  private static FlagManager getInstance()
  {
    synchronized (FlagManager.class)
    {
      FlagManager localFlagManager = instance;
      return localFlagManager;
    }
  }
  
  public static FlagLoader getLoader()
  {
    return getInstance().loader;
  }
  
  /**
   * Replacing the instance does not move flags already registered into the new registry.
   */
  protected static void setInstance(FlagManager paramFlagManager)
  {
    synchronized (FlagManager.class)
    {
      instance = paramFlagManager;
      return;
    }
  }
}
