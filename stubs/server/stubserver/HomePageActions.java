/*
 * Part of the stand-in server (see StubServer): the personal home page: photos, gifts, friend requests and reports.
 */
package stubserver;

class HomePageActions {

    static void register(StubServer s) {
    }
}
