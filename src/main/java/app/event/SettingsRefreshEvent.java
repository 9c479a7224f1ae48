package app.event;

/** Posted when notification settings changed (e.g. a tone was chosen), so the settings screen reloads. */
public class SettingsRefreshEvent {
}
