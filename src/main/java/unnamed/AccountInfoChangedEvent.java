package unnamed;

/**
 * Posted on EventBus2 after the signed-in account's details were updated in ResidentSession and
 * the database; it carries nothing, receivers read the account from ResidentSession.
 */
public class AccountInfoChangedEvent {
}
