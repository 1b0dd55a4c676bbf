package unnamed;

/**
 * Posted on EventBus2 by ResidentSession.setHouse whenever the selected house (and with it the
 * community) changes; it carries nothing, receivers read the new state from ResidentSession.
 */
public class SessionChangedEvent {
}
