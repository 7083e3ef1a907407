/*
 * Checked exception declaring nothing beyond Exception's default constructor.
 */
package com.garvivel.net.exception;

public class WebServiceException extends Exception
{

}
