/*
 * Stand-in for the app store's update info: c is its availability (2 = update available).
 */
package b.c.a.a.a.a;

public class e extends a_2 {

    public final int c;

    public e(int availability) {
        this.c = availability;
    }
}
