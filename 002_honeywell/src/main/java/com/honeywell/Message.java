/*
 * Carries an action name and an optional map of extras through an Android Parcel. writeToParcel
 * writes action then extras, and CREATOR reads them back in that same order.
 */
package com.honeywell;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class Message implements Parcelable {
	public String action = null;
	public Map<String, Object> extras = null;
	
	public Message() {
	}

	public Message(String action) {
		this.action = action;
	}
	
	public Message(String action, Map<String, Object> extras) {
		this.action = action;
		this.extras = extras;
	}

	@Override
	public int describeContents() {
		return CONTENTS_FILE_DESCRIPTOR;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    // writeValue records a type tag with each value, so a null action or extras comes back as
	    // null.
	    dest.writeValue(action);
	    dest.writeValue(extras);
	}
	
	public static Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
		public Message[] newArray(int size) {
			return new Message[size];
		}
		
		@Override
		public Message createFromParcel(Parcel source) {
			Message msg = new Message();
			// Reads must follow the write order, action before extras, or the casts fail.
			msg.action = (String)source.readValue(getClass().getClassLoader());
			msg.extras = (Map<String, Object>)source.readValue(getClass().getClassLoader());
			
			return msg;
		}
	};
}
