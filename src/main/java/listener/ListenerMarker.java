package listener;

/**
 * Marks the HTTP callbacks of the market info screens (CallbackHandler).
 */
public interface ListenerMarker {
}
