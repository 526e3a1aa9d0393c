/*
 * Stand-in for the app store's update info: see c_2.
 */
package b.c.a.a.a.a;

public abstract class a_2 {
}
