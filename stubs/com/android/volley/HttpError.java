/*
 * Stand-in for com.android.volley.HttpError, which the served Volley (com.mcxiaoke.volley 1.0.19)
 * does not have. The app's request layer (api.ApiFactory) creates it for a failed request.
 */
package com.android.volley;

public class HttpError extends VolleyError {

    private final boolean serverResponded;

    /** The server answered, but with a failure: message is its text. */
    public HttpError(String message) {
        super(message);
        this.serverResponded = true;
    }

    /** The request did not get an answer (network failure, timeout, unreadable body). */
    public HttpError(Throwable cause) {
        super(cause);
        this.serverResponded = false;
    }

    /** Whether the server actually answered the request. */
    public boolean isServerRespondedError() {
        return serverResponded;
    }

    /** The text to show the user. */
    public String getCauseMessage() {
        return serverResponded ? getMessage() : (getCause() != null ? getCause().getMessage() : null);
    }
}
