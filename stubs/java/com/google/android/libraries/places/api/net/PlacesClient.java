// Stand-in for the Google Places SDK (not served here): the client type; no place is looked up.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
