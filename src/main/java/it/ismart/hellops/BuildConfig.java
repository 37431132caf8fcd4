package it.ismart.hellops;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
