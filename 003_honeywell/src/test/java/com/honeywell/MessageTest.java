/*
 * Round-trips a Message through a Parcel using its own writeToParcel and CREATOR, and checks that
 * the action and extras survive.
 */
package com.honeywell;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Test
    public void messageSurvivesAParcel() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("profile", "Default");
        extras.put("timeout", 500);
        extras.put("aim", true);

        Parcel parcel = Parcel.obtain();
        new Message("scan", extras).writeToParcel(parcel, 0);
        // Without rewinding to 0, createFromParcel would read from the end of the written data.
        parcel.setDataPosition(0);
        Message read = Message.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("scan", read.action);
        // Map equality holds only if each value returns as an equal object, for example 500 as an
        // Integer.
        assertEquals(extras, read.extras);
    }
}
