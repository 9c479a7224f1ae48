/*
 * Supplies wall-clock time in milliseconds through TimeSource, with a shared instance that
 * getInstance creates on its first call.
 */
package app.clock;

public class Clock implements TimeSource {
    public static Clock instance;
    public static Clock getInstance(){
        if(instance == null){
            instance = new Clock();
        }
        return instance;
    }
    public Clock() {
    }

    @Override
    public long currentTime() {
        return System.currentTimeMillis();
    }
}
