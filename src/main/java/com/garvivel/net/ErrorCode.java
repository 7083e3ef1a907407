/*
 * Lists the web service's numeric error codes, each with a display message. It maps raw codes back
 * to constants and splits codes into system codes (below 1000) and the rest.
 */
package com.garvivel.net;

public enum ErrorCode {
	/**
	 * The catch-all that fromCode returns for unknown codes; it has no message, so its text is the
	 * constant name.
	 */
	UNEXPECTED_ERROR(-1),
	// Generics
	INTERNAL_ERROR(1, "Internal error"),
	ACCESS_DENIED(2, "Access denied"),
	NOT_SUPPORTED(3, "Not supported"),

	// Validation errors
	MISSING_PARAMETER(100, "Missing parameter"),
	INVALID_PARAMETER(101, "Invalid parameter"),
	UNKNOWN_OBJECT(102, "Unknown Object"),
	/** Deprecated. */
	@Deprecated UNKNOWN_ICCID(140, "Unknown SIM Identifier"),
	/** Deprecated. */
	@Deprecated UNKNOWN_ACTIVATION_CODE(1000, "Unknow activation code"),
	/** Deprecated. */
	@Deprecated MAX_ACTIVATION_COUNT_REACHED(1001, "Max activation count reached"),
	/** Deprecated. */
	@Deprecated UNKNOWN_ACCOUNT(1002, "Unknow account"),
	DUID_NOT_REGISTRED(1003, "Invalid device license"),
	/** Deprecated. */
	@Deprecated INVALID_CONFIRMATION_CODE(1004, "Invalid confirmation code"),
	/** Deprecated. */
	@Deprecated PASSWORD_DONT_MATCH(1005, "Password don't match"),
	/** Deprecated. */
	@Deprecated DEVICE_ACCOUNT_DONT_MATCH(1006, "Device account don't match"),

	// wishlist
	WISHLIST_ALREADY_ADDED(1100, "You already have this item in your wishlist"),

	INVALID_SHARING_DELAY(1201, "Try again later"),

	// Account errors
	INVALID_EMAIL(1501, "Email is not valid"),
	INACTIVE_ACCOUNT(1502, "Account is not active"),
	INVALID_PASSWORD(1503, "Password is not valid"),
	DEVICE_LIMIT_REACHED(1504, "Device limit has been reached"),

	/** Deprecated. */
	@Deprecated NOT_IN_CONTACTLIST(2005, "Not in your contactlist"),

	/** Deprecated. */
	@Deprecated MESSAGE_EXPIRED(2100, "Expired message"),

	/** Deprecated. */
	@Deprecated INVALID_PHONE_NUMBER(2200, "Invalid phone number"),

	/** Deprecated. */
	@Deprecated INVALID_COUNTRY_FOR_VOD(2210, "Invalid country for VOD");

	ErrorCode(int code){
		this(code, null);
	}

	ErrorCode(int code, String message){
		this.code = code;
		// Falls back to the constant name, so message is never null; UNEXPECTED_ERROR prints as
		// "UNEXPECTED_ERROR (-1)".
		this.message = message != null ? message : name();
	}

	/**
	 * For example 102 (UNKNOWN_OBJECT) is a system code and 1003 (DUID_NOT_REGISTRED) is not; -1
	 * also counts as one.
	 */
	public static boolean isSystemCode(int code){ return code < 1000; }

	/**
	 * A linear scan in which the first match wins; any value without a constant, such as 500,
	 * yields UNEXPECTED_ERROR rather than null.
	 */
	public static ErrorCode fromCode(int code){
		for(ErrorCode result : values()){
			if (result.code == code){
				return result;
			}
		}
		return UNEXPECTED_ERROR;
	}

	public boolean isSystemCode(){ return isSystemCode(code); }

	/**
	 * Prints as the message followed by the code, for example "Access denied (2)".
	 */
	public String toString(){ return message + " (" + code + ')'; }

	public final String message;
	public final int code;
}
