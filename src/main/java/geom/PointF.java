/*
 * A mutable two-dimensional float point that starts at the origin.
 */
package geom;

public final class PointF
{
  public float x;
  public float y;
  private static float EPSILON = 0.0001F;

  public PointF()
  {
    this.x = 0.0F;
    this.y = 0.0F;
  }
}
