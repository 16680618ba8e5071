/*
 * Album screen actions that AlbumActivity implements; it hands itself to its view model via
 * setView.
 */
package com.solnero.fastidphoto.ui.album;

public interface  AlbumActions {
    void delete();
    void edit();
    void export();
    void next();
    void pre();
    void more();
}
