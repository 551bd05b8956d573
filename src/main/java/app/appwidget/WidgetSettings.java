package app.appwidget;

/**
 * Settings of the home-screen widget, stored as JSON under "WIDGET_SETTINGS_KEY".
 */
public class WidgetSettings {

    /**
     * Background transparency, 0 (opaque) to 4 (most transparent).
     */
    public int transparency;

    /**
     * White text on a dark background when set, dark text on a light background otherwise.
     */
    public boolean lightText;
}
