package com.alvaza.exception;

/** Stand-in for the AlvaZa engine's state error (e.g. use before the licence is granted). */
public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
