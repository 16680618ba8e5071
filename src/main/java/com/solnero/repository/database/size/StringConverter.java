/*
 * Converts string lists to JSON text and back with Gson, so Room can store a list field in a
 * single text column.
 */
package com.solnero.repository.database.size;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StringConverter {

    public String objectToString(List<String> urlList) {
        return new Gson().toJson(urlList);
    }

    public List<String> stringToObject(String urlListString) {
        Type listType = new TypeToken<List<String>>(){}.getType();
        return new Gson().fromJson(urlListString, listType);
    }
}
