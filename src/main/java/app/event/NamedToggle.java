package app.event;

/**
 * Event payload naming a toggle; enabled, checked and removed all start false.
 */
public class NamedToggle {

    public NamedToggle(String name) {

        this.name = name;
    }

    public boolean enabled ;
    public boolean checked ;
    public boolean removed ;
    public String name   ;
}
