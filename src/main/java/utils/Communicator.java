package utils;

/**
 * Implemented by the activity that hosts an album list; the list's tasks call event() when they
 * have changed the albums.
 */
public interface Communicator {
    /**
     * Takes no arguments, so the host has to read the changed albums itself.
     */
    void event();
}
