package io.realm.internal.android;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/** Stand-in for Realm's ISO-8601 date parser: hands on to the parser that Gson ships. */
public class ISO8601Utils {

    public static Date parse(String date, ParsePosition pos) throws ParseException {
        return com.google.gson.internal.bind.util.ISO8601Utils.parse(date, pos);
    }
}
