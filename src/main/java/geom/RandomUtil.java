/*
 * Gives 0 to bound-1 for a positive bound: 10 and 0.95 give (int)16.5 % 10 = 6.
 */
package geom;

public final class RandomUtil
{
  public static int randomBelow(int bound)
  {
    return (int)(Math.random() * bound + 7.0D) % bound;
  }
}
