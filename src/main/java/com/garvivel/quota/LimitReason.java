package com.garvivel.quota;

/**
* Reason for app limiting
*/
public enum LimitReason {TIME_RANGE, QUOTA, DENY}
