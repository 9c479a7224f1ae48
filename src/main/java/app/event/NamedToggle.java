package app.event;

/**
 * Event payload naming a toggle; enabled and checked both start false.
 */
public class NamedToggle {

    public NamedToggle(String name) {

        this.name = name;
    }

    public boolean enabled ;
    public boolean checked ;
    public String name   ;
}
