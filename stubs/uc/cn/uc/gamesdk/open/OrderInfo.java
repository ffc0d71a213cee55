// Stand-in for the UC game SDK (sign-in and billing; no registry serves it).
package cn.uc.gamesdk.open;

/**
 * Empty here; UC's OrderInfo carries the order id and amount.
 */
public class OrderInfo {
}
