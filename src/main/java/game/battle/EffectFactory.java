/*
 * An engine listener that also builds a sprite effect from a canvas, a blend effect, alpha, grade,
 * hue shift, saturation and a horizontal scroll flag.
 */
package game.battle;

import app.engine.EngineListener;
import app.engine.PlayerEffect;
import app.sprite.SpriteEffect;
import graphics.Canvas2;


public interface EffectFactory extends EngineListener {
  
  public abstract SpriteEffect createEffect(Canvas2 canvas, PlayerEffect blendEffect, int blendAlpha, int blendGrade, float hueShift, float saturation, boolean scrollX);

}
