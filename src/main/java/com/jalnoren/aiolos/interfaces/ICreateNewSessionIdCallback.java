/*
 * Receives each new session id EventManager makes on a return to the foreground.
 */
package com.jalnoren.aiolos.interfaces;

public interface ICreateNewSessionIdCallback {
    void onCreateNewSessionId(String sessionId);
}
