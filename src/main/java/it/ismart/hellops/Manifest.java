/*
 * Exposes one permission name as a string constant inside a nested permission class.
 */
package it.ismart.hellops;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="it.ismart.hellops.fragment.main.map.permission.MAPS_RECEIVE";
  }
}
