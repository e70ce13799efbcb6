/*
 * Declares one test of whether two footprints match, left to implementations.
 */
package game.battle;

import app.config2.Footprint;

public interface CollisionChecker {
  
  public abstract boolean matches(Footprint collide1, Footprint collide2);

}
