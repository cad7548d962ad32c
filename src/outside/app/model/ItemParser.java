/*
 * Strategy that turns a JSON object, within a ParseContext, into a ParsedItem.
 */
package app.model;

import parsing.ParseContext;

import org.json.JSONException;
import org.json.JSONObject;

public interface ItemParser {
    ParsedItem parse(ParseContext context, JSONObject jsonObject) throws JSONException;
}
