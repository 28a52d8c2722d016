/* Stand-in for the UC game SDK (a sign-in and billing service), not the real one: only what basic_sdk calls. */
package cn.uc.gamesdk.even;

/** Base of the objects whose @Subscribe methods receive the SDK's events. */
public abstract class SDKEventReceiver {
}
