/*
 * Checks that a Message carried as an extra of a DecodeIntent.ACTION_EXECUTE intent comes back
 * intact after the whole intent is written to a Parcel and rebuilt through Intent.CREATOR.
 */
package com.honeywell;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.honeywell.aidc.DecodeIntent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	@Test
	public void requestSurvivesAnIntentCrossingAParcel() {
		Map<String, Object> extras = new HashMap<>();
		extras.put("profile", "Default");
		// Mixing String, Integer and Boolean values tests that each type comes back as an equal
		// object.
		extras.put("timeout", 500);
		extras.put("aim", true);
		Intent intent = new Intent(DecodeIntent.ACTION_EXECUTE)
				.putExtra(DecodeIntent.EXTRA_REQUEST, new Message("scan", extras));

		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Reading starts at the current position, which sits after the written data, so it must be
		// reset to 0 first.
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		Message request = received.getParcelableExtra(DecodeIntent.EXTRA_REQUEST, Message.class);
		assertEquals(DecodeIntent.ACTION_EXECUTE, received.getAction());
		assertEquals("scan", request.action);
		assertEquals(extras, request.extras);
	}
}
