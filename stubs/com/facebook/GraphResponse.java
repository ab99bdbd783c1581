// Stand-in for the Facebook SDK's GraphResponse (not served here): the answer of a stand-in Graph
// request.
package com.facebook;

import org.json.JSONObject;

/**
 * Holds only the object; the SDK's GraphResponse also exposes getJSONObject() and getError().
 */
public class GraphResponse {

    private final JSONObject graphObject;

    GraphResponse(JSONObject graphObject) {
        this.graphObject = graphObject;
    }

    @Override
    public String toString() {
        return "{Response: graphObject: " + graphObject + "}";
    }
}
