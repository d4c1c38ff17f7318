// Stands in for NoHttp's com.yanzhenjie.nohttp.RequestMethod (not served): the HTTP methods the app uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    /**
     * Only GET and POST, while NoHttp's enum also has PUT, DELETE, HEAD and others.
     */
    GET, POST
}
