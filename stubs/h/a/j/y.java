// Stand-in for skin-support's skinnable-view interface.
package h.a.j;

public interface y {

    /** applySkin: repaint with the current skin. */
    void a();
}
