/*
 * Server reply that holds favorite identifiers as strings, plus a nested status block.
 */
package com.bellabex.android.app.data.api.bellabex.models;

import java.util.List;

public class FavoriteResponse {

    private List<String> favorites;
    private StatusResponse status;

    public List<String> getFavorites() {
        return favorites;
    }
}
