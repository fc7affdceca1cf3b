// Stand-in for an ad service, which is not rebuilt here: the ad slots that AdBanner fills.
package com.mivorio.dev672710.app730303;

public final class AdPlacement {

    private AdPlacement() {
    }

    public enum Slot {
        CONTENT
    }
}
