// Stand-in for skin-support's resource-id check.
package h.a.j;

public class i {

    /** 0 for an id that is no resource id (0 included: its package byte is 0), else the id. */
    public static int a(int resId) {
        return (resId >>> 24) == 0 ? 0 : resId;
    }
}
