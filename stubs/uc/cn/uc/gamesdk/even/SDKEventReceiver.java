// Stand-in for the UC game SDK (sign-in and billing; no registry serves it).
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
