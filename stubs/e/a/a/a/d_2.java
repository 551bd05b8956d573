// Stand-in for Fragmentation's FragmentAnimator: the four anim resources of a fragment transaction.
package e.a.a.a;

public class d_2 {
    /** enter */
    public int a;
    /** exit */
    public int b;
    /** popEnter */
    public int c;
    /** popExit */
    public int d;
}
