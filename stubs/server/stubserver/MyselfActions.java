/*
 * Part of the stand-in server (see StubServer): the Myself tab, the profile, ranking, feedback and account settings.
 */
package stubserver;

class MyselfActions {

    static void register(StubServer s) {
    }
}
