/*
 * Carries an action string and an optional map of extras between Android components through a
 * Parcel: writeToParcel writes the action, then the extras, and CREATOR rebuilds a Message by
 * reading them back in that same order.
 */
package com.honeywell;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class Message implements Parcelable {
    public Message() {
        action = null;
        extras = null;
    }

    /**
     * Extras stay null here, so code reading extras must handle null.
     */
    public Message(String action) {
        this.action = action;
    }

    public Message(String action, Map<String, Object> extras) {
        this.action = action;
        this.extras = extras;
    }

    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Action must be written before extras, because createFromParcel reads the two values in
        // this order.
        dest.writeValue(this.action);
        dest.writeValue(this.extras);
    }

    public static Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            // readValue returns Object, so each value is cast back, using the creator's own class
            // loader to resolve value types.
            message.action = (String) in.readValue(getClass().getClassLoader());
            message.extras = (Map<String, Object>) in.readValue(getClass().getClassLoader());
            return message;
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
    public String action;
    public Map<String, Object> extras;
}
