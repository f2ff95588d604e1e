package org.fans.http.frame;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Knows, for each request method, the type its response is read into.
 */
public class ResponseTypeProvider {
    /**
     * There is one shared instance for the process; every accessor is synchronized, so threads may
     * register and look up at once.
     */
    private static final ResponseTypeProvider INSTANCE = new ResponseTypeProvider();
    private final Map<String, Type> responseTypes = new HashMap<String, Type>();
    private Type defaultType;

    private ResponseTypeProvider() {
    }

    public static ResponseTypeProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The type for methods that are not registered.
     */
    public synchronized void setDefaultType(Type type) {
        this.defaultType = type;
    }

    /**
     * The method string must be the exact one the request carries (e.g. "/bbtt/load").
     */
    public synchronized void registerResponseType(String method, Type type) {
        // Registering the same method again replaces the earlier type.
        responseTypes.put(method, type);
    }

    /**
     * The type registered for the method, else the default type (null when none is set).
     */
    public synchronized Type getResponseType(String method) {
        Type type = responseTypes.get(method);
        // A method registered with a null type also falls back to the default.
        return type != null ? type : defaultType;
    }
}
