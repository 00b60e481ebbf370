package com.honeywell.aidc;

/**
 * Constants for intents sent to the Decode app. Android matches intent actions and extra keys by
 * exact string, so changing any value here means the receiver no longer recognizes the action or
 * cannot find the extra.
 */
public final class DecodeIntent {

	/**
	 * Intent action: <code>com.honeywell.decode.intent.action.EXECUTE</code>.
	 */
	public static final String ACTION_EXECUTE = "com.honeywell.decode.intent.action.EXECUTE";
	
	/**
	 * Intent action:
	 * <code>com.honeywell.decode.intent.action.EDIT_SETTINGS</code> to modify
	 * settings of the Decode app.
	 */
	public static final String ACTION_EDIT_SETTINGS = "com.honeywell.decode.intent.action.EDIT_SETTINGS";
	
	/**
	 * Intent action: <code>com.honeywell.decode.intent.action.EDIT_PROFILE_LIST</code> to edit the list of profiles.
	 */
	public static final String ACTION_EDIT_PROFILE_LIST = "com.honeywell.decode.intent.action.EDIT_PROFILE_LIST";

	/**
	 * Intent action: <code>com.honeywell.decode.intent.action.EDIT_PROFILE</code> to edit a profile
	 */
	public static final String ACTION_EDIT_PROFILE = "com.honeywell.decode.intent.action.EDIT_PROFILE"; 
	
	/**
	 * Intent extra: <code>com.honeywell.decode.intent.extra.REQUEST</code>
	 * holding the request to the Decode app.
	 */
	public static final String EXTRA_REQUEST = "com.honeywell.decode.intent.extra.REQUEST";

	/**
	 * Intent extra: <code>com.honeywell.decode.intent.extra.RESPONSE</code>
	 * holding the response of an intent operation.
	 */
	public static final String EXTRA_RESPONSE = "com.honeywell.decode.intent.extra.RESPONSE";

}
