// Replacement for xUtils 2's HttpRequest (xUtils is not served here): the one method the app sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { POST }
}
