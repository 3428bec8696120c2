package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A form POST: the caller's map is the request body and the reply body is handed back as a
 * String.
 */
public class SessionStringRequest extends StringRequest {
    public Map<String, String> params;

    public SessionStringRequest(SessionPrefs session, String url, Map<String, String> params,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    /**
     * Volley encodes this map as the POST body when the request is sent. The caller's map is used
     * as is, not copied.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
