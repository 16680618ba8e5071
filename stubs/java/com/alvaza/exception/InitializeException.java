package com.alvaza.exception;

/** Stand-in for the AlvaZa engine's initialisation failure. */
public class InitializeException extends Exception {
    public InitializeException(String message) {
        super(message);
    }
}
