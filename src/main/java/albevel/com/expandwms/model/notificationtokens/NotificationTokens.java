package albevel.com.expandwms.model.notificationtokens;

/**
 * A token row as the server lists them back in "NotificationTokens"; same fields as NotificationToken.
 */
public class NotificationTokens extends NotificationToken {

    NotificationTokens() {
        super(null, null, null, null);
    }
}
