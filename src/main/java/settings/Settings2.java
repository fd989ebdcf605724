package settings;

/** The settings that a ContentBundle carries. */
public interface Settings2 {
}
