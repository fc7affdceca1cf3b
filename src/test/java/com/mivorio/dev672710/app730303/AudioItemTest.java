/*
 * Checks that an AudioItem survives a Parcel round trip. An item made from an empty parcel is
 * written, the parcel is rewound, and a distinct copy is read back.
 */
package com.mivorio.dev672710.app730303;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {

    @Test
    public void parcelRoundTripGivesNewItem() {
        AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, item.describeContents());
        // Rewinding is needed; reading from the write position would find no data.
        parcel.setDataPosition(0);
        AudioItem copy = AudioItem.CREATOR.createFromParcel(parcel);
        assertNotNull(copy);
        assertNotSame(item, copy);
        parcel.recycle();
    }
}
