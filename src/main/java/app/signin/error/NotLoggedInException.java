/*
 * Checked exception with a fixed not-logged-in message; its constructor takes no arguments.
 */
package app.signin.error;

public class NotLoggedInException extends Exception {

    public NotLoggedInException() {
        super("未登录");
    }

}
