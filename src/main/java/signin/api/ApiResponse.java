/*
 * Serializable holder for a sign-in API reply: a success flag, a data string, an error message and
 * a count. Both constructors start count at 0, and SigninApi treats a count of 99 on a failed
 * reply as a lost login.
 */
package signin.api;

import java.io.Serializable;

public class ApiResponse implements Serializable {
    public static final long serialVersionUID = -2924670728297362823L;
    public boolean result;
    public String data;
    public String errorMessage;
    public Integer count;

    public ApiResponse() {
        this.count = 0;
    }

    public ApiResponse(boolean result, String data, String errorMessage) {
        this.result = result;
        this.data = data;
        this.errorMessage = errorMessage;
        this.count = 0;
    }

}
