package com.lib.network;

/**
 * Receives the body of a finished request together with the request's code.
 */
public interface AsyncTaskCompleteListener<T> {
	void onTaskComplete(T result, int code);
}
