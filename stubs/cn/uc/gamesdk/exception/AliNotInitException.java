/* Stand-in for the UC game SDK (a sign-in and billing service), not the real one: only what basic_sdk calls. */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
}
