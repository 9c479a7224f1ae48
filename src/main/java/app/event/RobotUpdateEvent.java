/*
 * Every flag starts false and the poster sets the ones that apply before posting, so one event can
 * report several changes at once. newName stays null unless the poster sets it.
 */
package app.event;

/** Change flags of a robot (bot) posted by its settings screens and by group chat pushes. */
public class RobotUpdateEvent {
    public boolean added;
    public boolean removed;
    public boolean robotRemoved;
    public boolean nameChanged;
    public String newName;
    public boolean finishRequested;
    public boolean remarkUpdated;
    public boolean remarkChanged;
    public boolean logoChanged;
    public boolean pushStatusChanged;
    public boolean needSignChanged;
    public boolean accessKeyChanged;
    public boolean apiKeyChanged;
}
