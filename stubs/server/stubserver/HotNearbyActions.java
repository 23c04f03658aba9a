/*
 * Part of the stand-in server (see StubServer): the Hot list and Nearby tabs and the filter screen.
 */
package stubserver;

class HotNearbyActions {

    static void register(StubServer s) {
    }
}
