package com.dorrerel;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
