// Stand-in for the shared library's ResourceResponseBody, which we do not have: only the members this project calls.
package xyz.calmevik.support.ohs;

/**
 * 资源的响应体
 */
public class ResourceResponseBody {

    private final boolean succeeded;
    private final String message;
    private final Object data;

    private ResourceResponseBody(boolean succeeded, String message, Object data) {
        this.succeeded = succeeded;
        this.message = message;
        this.data = data;
    }

    public static ResourceResponseBody success(Object data) {
        return new ResourceResponseBody(true, null, data);
    }

    public static ResourceResponseBody failure(String message) {
        return new ResourceResponseBody(false, message, null);
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
