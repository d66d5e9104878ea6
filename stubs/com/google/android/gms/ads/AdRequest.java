// Stand-in for the ad SDK's AdRequest (com.google.android.gms.ads), which no registry here
// serves. A request carries nothing; the Builder only builds one.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() { }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
