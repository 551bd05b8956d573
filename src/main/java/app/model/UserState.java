/*
 * Carries one flag, active, which starts true for new instances.
 */
package app.model;

public class UserState {
    public boolean active = true;
}
