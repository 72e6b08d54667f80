/*
 * Part of the HTTP replacement (see HttpClient): status, headers and body of a connection.
 */
package http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class Response {
    private final HttpURLConnection connection;

    Response(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int code() throws IOException {
        return connection.getResponseCode();
    }

    public Map<String, List<String>> headers() {
        return connection.getHeaderFields();
    }

    public Body body() {
        return new Body();
    }

    public class Body {
        public InputStream byteStream() throws IOException {
            return connection.getInputStream();
        }

        public long contentLength() {
            return connection.getContentLengthLong();
        }
    }
}
