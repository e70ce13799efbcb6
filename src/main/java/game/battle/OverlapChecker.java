/*
 * Declares one test of whether two shapes overlap, left to implementations.
 */
package game.battle;

import app.config2.Shape;


public interface OverlapChecker {
  
  public abstract boolean overlaps(Shape hitbox, Shape boxes);

}
