/*
 * Receives the outcome of an OkHttp call: either an IOException or a Response.
 */
package app.support;

import java.io.IOException;

public interface LoadCallback {
	void onFailure(IOException e);

	void onResponse(okhttp3.Response response);
}
