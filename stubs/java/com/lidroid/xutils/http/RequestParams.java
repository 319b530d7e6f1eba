// Replacement for xUtils 2's RequestParams (xUtils is not served here): the form fields of a request.
package com.lidroid.xutils.http;

import okhttp3.FormBody;

public class RequestParams {
    private final FormBody.Builder body = new FormBody.Builder();

    public void addBodyParameter(String name, String value) {
        body.add(name, value);
    }

    public FormBody build() {
        return body.build();
    }
}
