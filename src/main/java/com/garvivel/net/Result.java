/*
 * Pairs a handler's value with the action the client takes next; the one factory here creates Ok
 * results.
 */
package com.garvivel.net;

public class Result<U> {
	public final U value;
	public final ResultAction action;

	private Result(U value, ResultAction action){
		this.value = value;
		this.action = action;
	}

	public static <V> Result<V> ok(V value){
		return new Result<>(value, ResultAction.Ok);
	}
}
