/*
 * Collects every constructed Flag in insertion order, allowing duplicates, and passes
 * initialization with an Android Context to the shared FlagLoader.
 */
package com.google.android.gms.flags;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public class FlagRegistry
{
  private final Collection<Flag> flags = new ArrayList();
  private final Collection<Object> objects = new ArrayList();
  private final Collection<Object> pending = new ArrayList();
  
  public static void initialize(Context paramContext)
  {
    FlagManager.getLoader().initialize(paramContext);
  }
  
  public void register(Flag paramFlag)
  {
    this.flags.add(paramFlag);
  }
}
