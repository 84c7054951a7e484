package com.telberex.mi1robot;

public final class BuildConfig {
  /**
   * True si es la compilación de depuración.
   */
  public static final boolean DEBUG = true;
}
