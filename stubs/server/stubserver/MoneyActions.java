/*
 * Part of the stand-in server (see StubServer): property, recharge (a billing stand-in that answers unpaid) and withdrawal.
 */
package stubserver;

class MoneyActions {

    static void register(StubServer s) {
    }
}
